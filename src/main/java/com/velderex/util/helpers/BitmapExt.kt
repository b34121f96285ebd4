package com.velderex.util.helpers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Longest side of a prepared photo, in pixels.
 */
private const val MAX_IMAGE_SIDE = 1920

/**
 * JPEG quality on the 0–100 scale, used by toBase64.
 */
private const val JPEG_QUALITY = 90

/**
 * The bitmap as JPEG, base64 encoded in one line.
 */
fun Bitmap.toBase64(): String {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}

/**
 * Decodes a photo for upload: scaled down so its longest side is at most [MAX_IMAGE_SIDE] and
 * turned upright by its EXIF orientation.
 *
 * @throws IOException when the file is not a readable image
 */
fun File.prepareBitmap(): Bitmap {
    // Reads only the size, no pixels, to choose the sample size.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)

    var sampleSize = 1
    // Halves while the next halving stays at or above the limit; e.g. 4000x3000 gives 2 and
    // decodes to about 2000x1500.
    while (bounds.outWidth / (sampleSize * 2) >= MAX_IMAGE_SIDE || bounds.outHeight / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
        sampleSize *= 2
    }
    val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("can't decode $path")

    val longestSide = maxOf(decoded.width, decoded.height)
    val scaled = if (longestSide > MAX_IMAGE_SIDE) {
        // Exact scale, e.g. 2000x1500 times 0.96 gives 1920x1440.
        val factor = MAX_IMAGE_SIDE.toFloat() / longestSide
        Bitmap.createScaledBitmap(decoded, (decoded.width * factor).toInt(), (decoded.height * factor).toInt(), true)
    } else decoded

    // Rotated after scaling, so the rotation works on the smaller bitmap; an unreadable EXIF
    // counts as upright.
    val rotation = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: IOException) {
        0f
    }
    if (rotation == 0f) return scaled

    val matrix = Matrix().apply { postRotate(rotation) }
    return Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, true)
}

@JvmName("prepareBitmapOf")
fun prepareBitmap(file: File): Bitmap = file.prepareBitmap()
