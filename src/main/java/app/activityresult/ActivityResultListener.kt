/*
 * Declares a callback for activity results that answers with a Boolean, and a holder for its three
 * parameters with value equality, so two holders with the same codes and equal data compare equal
 * and hash alike.
 */
package app.activityresult

import android.content.Intent

interface ActivityResultListener {

    /**
     * Handles an activity result given by its request code, result code and data.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * Parameters of [onActivityResult].
     */
    class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActivityResultParameters) return false
            if (requestCode != other.requestCode) return false
            if (resultCode != other.resultCode) return false
            if (data != other.data) return false
            return true
        }

        /**
         * Folds the fields with multiplier 31, and null data counts as 0; for example, request 1,
         * result -1 and no data give 31*1-1=30, then 31*30+0=930.
         */
        override fun hashCode(): Int {
            var result = requestCode
            result = 31 * result + resultCode
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActivityResultParameters(requestCode=$requestCode, resultCode=$resultCode, data=$data)"
        }
    }
}
