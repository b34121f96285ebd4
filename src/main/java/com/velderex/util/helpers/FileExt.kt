package com.velderex.util.helpers

import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.security.MessageDigest

/**
 *  Copy files from source path to destination path.
 *
 *  @param dest The destination path
 */
fun File.copy(dest: File) {
    var fis: FileInputStream? = null
    var fos: FileOutputStream? = null
    var src: FileChannel? = null
    var dst: FileChannel? = null
    try {
        if (!dest.exists()) {
            dest.createNewFile()
        }
        fis = this.inputStream()
        fos = dest.outputStream()
        src = fis.channel
        dst = fos.channel
        // Copies the whole source from offset zero in one channel transfer; any existing
        // destination content is overwritten because the output stream truncates.
        src.transferTo(0, src.size(), dst)
    } catch (e: Exception) {
        // Failures are printed and thrown on, so callers such as move stop before deleting.
        e.printStackTrace()
        throw e
    } finally {
        fis?.close()
        fos?.close()
        src?.close()
        dst?.close()
    }
}

/**
 * Move this [File] to the given [dest] [File].
 */
fun File.move(dest: File) {
    copy(dest)
    // Reached only when the copy above succeeded; a failed copy throws.
    delete()
}

/**
 *  Copy files and directories from source path to destination path.
 *
 *  @param dest The destination path
 */
fun File.copyDirectory(dest: File) {
    if (!dest.exists()) {
        dest.mkdirs()
    }
    this.listFiles()?.forEach {
        if (it.isFile)
            it.copy(File("${dest.absolutePath}/${it.name}"))
        if (it.isDirectory)
            // Rebuilds the child path from this directory's absolute path, so nested directories
            // recurse with absolute sources.
            File("$absolutePath/${it.name}").copyDirectory(File("${dest.absolutePath}/${it.name}"))
    }
}

/**
 *  Move files and directories from source path to destination path.
 *
 *  @param dest The destination path
 */
fun File.moveDirectory(dest: File) {
    this.copyDirectory(dest)
    // Reached only when every file was copied; a failed copy throws.
    this.deleteAll()
}

/**
 *  Delete this file or Directory and all its children from the device.
 */
fun File.deleteAll() {
    if (this.isFile && this.exists()) {
        delete()
    } else if (this.isDirectory) {
        // A directory that cannot be listed is treated like an empty one and deleted directly.
        if (this.listFiles().isNullOrEmpty()) {
            delete()
        } else {
            this.listFiles()?.forEach { it.deleteAll() }
            delete()
        }
    }
}

fun File.md5(): String? {
    if (!isFile) return null
    return hashFile(this, "MD5")
}

fun File.sha1(): String? {
    if (!isFile) return null
    return hashFile(this, "SHA-1")
}

private fun hashFile(file: File, type: String): String {
    val digest = MessageDigest.getInstance(type)
    val fis = file.inputStream()
    val byteArray = ByteArray(1024)
    var byteCount: Int
    // Reads in 1024-byte chunks until end of stream, feeding only the bytes actually read into the
    // digest.
    while (fis.read(byteArray, 0, byteArray.size).also { byteCount = it } != -1) {
        digest.update(byteArray, 0, byteCount)
    }
    fis.close()
    return digest.digest().bytes2Hex()
}

fun File.toByteArray(): ByteArray {
    // Presizes the buffer to the file length; the length is truncated to Int for files over 2 GB.
    val byteArrayOutputStream = ByteArrayOutputStream(length().toInt())
    val fis = inputStream()
    val byteArray = ByteArray(1024)
    var byteCount: Int
    while (fis.read(byteArray, 0, byteArray.size).also { byteCount = it } != -1) {
        byteArrayOutputStream.write(byteArray, 0, byteCount)
    }
    fis.close()
    byteArrayOutputStream.close()
    return byteArrayOutputStream.toByteArray()
}

fun File.mimeType(): String {
    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(path)
        .ifBlank {
            // Falls back to the text after the last dot when the platform finds no extension in
            // the path.
            if (path.contains("."))
                path.substringAfterLast(".", "")
            else ""
        }

    return fileExtension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        ?: "application/octet-stream"
}
