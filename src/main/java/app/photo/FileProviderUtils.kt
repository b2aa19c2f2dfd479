package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import com.evneto.user.common.KampusApplication
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileProviderUtils {
    @JvmStatic
    fun compressImage(context: Context, filePath: String): Uri? {
        var scaledBitmap: Bitmap? = null
        val file = File(filePath)
        val fileSize = file.length()
        val bmpOptions = BitmapFactory.Options()
        var out: FileOutputStream?
        val filePathAndName: String
        var bmp: Bitmap? = null
        var compressionQuality = 100
        // Quality falls as the source grows: 60 below 100000 bytes, 50 from 100001 to 5000000, and
        // 30 otherwise.
        if (fileSize < 100000) {
            compressionQuality = 60
        } else if (fileSize in 100001..5000000) {
            compressionQuality = 50
        } else {
            compressionQuality = 30
        }

        //by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
        //you try the use the bitmap here, you will get null.
        bmpOptions.inJustDecodeBounds = true
        bmp = BitmapFactory.decodeFile(filePath, bmpOptions)
        var actualHeight = bmpOptions.outHeight
        var actualWidth = bmpOptions.outWidth

        //max Height and width values of the compressed image are 1280x1280
        val maxHeight = 1280.0f
        val maxWidth = 1280.0f
        var imgRatio = actualWidth / actualHeight.toFloat()

        //width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Fits the longer side to 1280 and scales the other to keep the ratio. For example,
            // 4000x3000 has a ratio of 1.33 and becomes 1280x960, 3000x4000 becomes 960x1280, and
            // a square becomes 1280x1280.
            if (imgRatio < 1.0f) {
                imgRatio = maxHeight / actualHeight
                actualWidth = (imgRatio * actualWidth).toInt()
                actualHeight = maxHeight.toInt()
            } else if (imgRatio > 1.0f) {
                imgRatio = maxWidth / actualWidth
                actualHeight = (imgRatio * actualHeight).toInt()
                actualWidth = maxWidth.toInt()
            } else {
                actualHeight = maxHeight.toInt()
                actualWidth = maxWidth.toInt()
            }
        }

        //setting inSampleSize value allows to load a scaled down version of the original image
        var inSampleSize = calculateInSampleSize(bmpOptions, actualWidth, actualHeight)

        //reload the bitmap with inSampleSize set
        bmpOptions.inSampleSize = inSampleSize

        //inJustDecodeBounds set to false to load the actual bitmap
        bmpOptions.inJustDecodeBounds = false
        bmpOptions.inDither = false

        //this options allow android to claim the bitmap memory if it runs low on memory
        bmpOptions.inPurgeable = true
        bmpOptions.inInputShareable = true
        bmpOptions.inTempStorage = ByteArray(16 * 1024)
        try {
            //load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, bmpOptions)
        } catch (exception: OutOfMemoryError) {
            // Running out of memory is reported and turned into a null result instead of a crash.
            var instance = KampusApplication.instance
            instance.appComponent.sessionStore.recordException(exception)
            return null
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            val instance = KampusApplication.instance
            instance.appComponent.sessionStore.recordException(exception)
            return null
        }
        // After the full decode, outWidth and outHeight hold the subsampled size, so these ratios
        // stretch the decoded image exactly onto the target size.
        val ratioX = actualWidth / bmpOptions.outWidth.toFloat()
        val ratioY = actualHeight / bmpOptions.outHeight.toFloat()
        val middleX = actualWidth / 2.0f
        val middleY = actualHeight / 2.0f
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
        val canvas = Canvas(scaledBitmap)
        canvas.setMatrix(scaleMatrix)
        // Scaling about the centre and drawing the bitmap centred there makes it fill scaledBitmap
        // edge to edge. bmp is null when filePath cannot be decoded, and the !! then throws.
        canvas.drawBitmap(bmp, middleX - bmp!!.getWidth() / 2, middleY - bmp.getHeight() / 2, Paint(Paint.FILTER_BITMAP_FLAG))
        // The source is freed before the rotated copy is made, so the two large bitmaps never
        // coexist with it.
        bmp.recycle()

        //check the rotation of the image and display it properly
        val exif: ExifInterface
        try {
            exif = ExifInterface(filePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            val orientationMatrix = Matrix()
            // These are the EXIF codes for 90, 180 and 270 degrees. Any other value, including a
            // missing tag read as 0, leaves the identity matrix.
            when (orientation) {
                6 -> orientationMatrix.postRotate(90f)
                3 -> orientationMatrix.postRotate(180f)
                8 -> orientationMatrix.postRotate(270f)
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap!!, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), orientationMatrix, true)
        } catch (e: IOException) {
            var instance = KampusApplication.instance
            instance.appComponent.sessionStore.recordException(e)
        }
        // This must name the same folder that getPhotoDirectory builds. mkdir creates only this
        // last level.
        if (!getPhotoDirectory().exists()) {
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Circlelinerdoc").mkdir()
        }

        filePathAndName = getPhotoDirectory().absolutePath + "/" + "IMG_" + System.currentTimeMillis() + ".jpg"
        try {
            out = FileOutputStream(filePathAndName)

            //write the compressed bitmap at the destination specified by filename.
            scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, compressionQuality, out)
        } catch (exception: FileNotFoundException) {
            var instance: KampusApplication = KampusApplication.instance
            instance.appComponent.sessionStore.recordException(exception)
        }
        val compressedFileUri = filePathAndName
        // The Uri is built from the bare absolute path and has no file scheme. Null is returned
        // only when memory runs out.
        return Uri.parse(compressedFileUri)
    }

    /**
     * Takes the smaller of the two rounded side ratios, then raises it until the decoded pixel
     * count is at most twice the target. For 4000x3000 to 1280x960, both ratios round to 3, and
     * 12000000 / 9 = 1333333 stays under 2457600, so 3 is returned.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        val totalPixels = (width * height).toFloat()
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }
        return inSampleSize
    }

    @JvmStatic
    fun getPhotoDirectory(): File {
        val outputDirectory = File(KampusApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/Circlelinerdoc")
        return outputDirectory
    }
}
