/*
 * Turns a failed Retrofit call into an ErrorModel. Both functions cast the throwable to
 * HttpException, copy the raw HTTP status code and parse the error body as a JSON object.
 * parseError keeps only the message field, while parseMultipleError copies every key except detail
 * into validationError as string arrays. Parse and read failures are printed and swallowed, so
 * callers get whatever was filled in before the failure.
 */
package app.network.errorparser

import com.evneto.user.data.network.errorparser.ErrorModel
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

object ErrorParser {

    fun parseError(throwable: Throwable): ErrorModel {
        val errorModel = ErrorModel()
        // Requires an HttpException; the cast runs before the try, so the catch blocks below do
        // not cover it.
        val error = (throwable as HttpException).response()
        val errorBody = error?.errorBody()
        errorModel.code = error?.raw()?.code
        try {
            // A null body yields text that is not a JSON object, so parsing throws and only code
            // ends up set.
            val jObjError = JSONObject(errorBody?.string() ?: "")
            // getString throws when message is absent, leaving message at its default.
            errorModel.message = jObjError.getString("message")

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return errorModel
    }


    fun parseMultipleError(throwable: Throwable): ErrorModel {
        val errorModel = ErrorModel()
        val error = (throwable as HttpException).response()
        val errorBody = error?.errorBody()

        errorModel.code = error?.raw()?.code
        try {
            val jObjError = JSONObject(errorBody?.string() ?: "")

            val errorHashMap = errorModel.validationError
            // For {"email":["bad","taken"],"name":"required","detail":"x"}, this stores
            // email→[bad, taken] and name→[required] and skips detail.
            jObjError.keys().forEach { key ->
                if (key != "detail") {
                    val objValue = jObjError.get(key)
                    // A plain string value gives a one-slot array holding that string.
                    val valuesArray: Array<String?> = if (objValue is String) {
                        arrayOf(objValue)
                    } else {
                        // A value that is neither a string nor an array makes getJSONArray throw,
                        // which ends the loop; keys stored before it remain in validationError.
                        val mArr = jObjError.getJSONArray(key)
                        val size = mArr?.length() ?: 0
                        val values = arrayOfNulls<String>(size)
                        for (index in 0 until size) {
                            // Each element goes through toString, so a number 5 is stored as "5".
                            values[index] = mArr[index].toString()
                        }
                        values
                    }
                    // errorHashMap is the model's validationError, so callers get each field's errors.
                    errorHashMap[key] = valuesArray
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return errorModel
    }

}
