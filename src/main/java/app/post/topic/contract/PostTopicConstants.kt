/*
 * Empty holder object for post topic constants.
 */
package app.post.topic.contract

object PostTopicConstants {

}
