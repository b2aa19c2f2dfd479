package app.postdetails.menu

import app.model.comment.Comment
import com.google.gson.reflect.TypeToken

// Gson type token for deserializing comment data
class CommentListTypeToken : TypeToken<Comment>()
