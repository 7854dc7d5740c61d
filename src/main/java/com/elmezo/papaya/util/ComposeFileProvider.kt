/*
 * Manages files under the app's cache directory in three folders, images, data and other, and
 * exposes them as content URIs under the authority packageName plus ".fileprovider". Picked or
 * captured images are stored with a "temp_" prefix. removeTempFromFileNames strips the prefix from
 * the names it is given, and removeAllTempFiles deletes whatever still carries it. PDFs and zips
 * are written to the data folder, and tryToDeleteAllExportedData clears that folder. Several
 * methods catch exceptions and only print the stack trace, so failures there surface as a null URI
 * or an empty file.
 */
package com.elmezo.papaya.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Picture
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.core.content.FileProvider
import com.elmezo.papaya.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The XML resource passed to the FileProvider constructor lists the directories this provider may
 * serve. getUriForFile throws for files outside them.
 */
class ComposeFileProvider : FileProvider(R.xml.file_paths) {

    companion object {
        private const val DIRECTORY_IMAGES = "images"
        private const val DIRECTORY_OTHER = "other"
        private const val DIRECTORY_DATA = "data"
        private const val EXTENSION_JPG = ".jpg"
        private const val TEMP_PREFIX_FILE_NAME = "temp_"
        /**
         * Only maps the path to a URI, so the file does not need to exist yet.
         */
        private fun getUriFromDataFolder(context: Context, fileName: String): Uri {
            return getUriForFile(
                context, context.packageName + ".fileprovider", File(
                    context.cacheDir, "$DIRECTORY_DATA/$fileName"
                )
            )
        }

        /**
         * Draws the Picture onto one PDF page sized to the bitmap's width and height; the bitmap's
         * pixels themselves are not drawn. The result is written to cache/data/fileName, and the
         * method returns its URI, or null if any step throws.
         */
        fun getPdfUri(
            context: Context,
            bitmap: Bitmap,
            picture: Picture,
            fileName: String
        ): Uri? {
            try {
                val file =
                    createTemporaryDataFile(context, fileName)

                val pdf = PdfDocument()
                try {
                    val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()

                    val page = pdf.startPage(pageInfo)

                    // Painting the page first makes areas the picture leaves undrawn white rather
                    // than transparent.
                    page.canvas.drawColor(
                        Color.WHITE
                    )
                    page.canvas.drawPicture(picture)

                    pdf.finishPage(page)
                    FileOutputStream(file).use { pdf.writeTo(it) }
                } finally {
                    // Closing in finally releases the document even when drawing or writing fails.
                    pdf.close()
                }

                return getUriFromDataFolder(context, fileName)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Creates cache/data if needed and deletes any older file with this name. It returns a
         * File that does not exist yet, which the caller then writes.
         */
        fun createTemporaryDataFile(
            context: Context,
            fileName: String
        ): File {
            val dataFolder = File(context.cacheDir, DIRECTORY_DATA)
            dataFolder.mkdirs()
            val file = File(dataFolder, fileName)
            if (file.exists()) {
                file.delete()
            }
            return file
        }

        /**
         * Deletes only direct children of cache/data. If the folder is missing, listFiles returns
         * null and nothing happens.
         */
        fun tryToDeleteAllExportedData(
            context: Context,
        ) {
            val dataFolder = File(context.cacheDir, DIRECTORY_DATA)
            dataFolder.listFiles()?.forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        fun getAllImages(
            context: Context,
        ): List<File> {
            // A missing folder yields null from listFiles, which becomes an empty list here.
            val imagesList = (File(context.cacheDir, DIRECTORY_IMAGES)).listFiles() ?: emptyArray()
            return imagesList.filter { file ->
                file.name.endsWith(EXTENSION_JPG)
            }
        }

        fun deleteAllImages(
            context: Context,
        ) {
            val dataFolder = File(context.cacheDir, DIRECTORY_IMAGES)
            dataFolder.listFiles()?.forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        /**
         * Each name is turned into a URI and back into its last path segment, so every deletion
         * happens inside cache/images.
         */
        fun tryToDeleteFileFromImageNames(context: Context, imageNames: List<String>) {
            getListOfUrisFromImageNames(context, imageNames).forEach { uri ->
                tryToDeleteFileFromUri(context, uri)
            }
        }

        fun tryToDeleteFileFromUri(context: Context, uri: Uri) {
            // Only the last path segment is used, whatever the URI's authority. For example, a URI
            // ending in "images/temp_ab.jpg" deletes cache/images/temp_ab.jpg.
            val fileName = uri.pathSegments.lastOrNull() ?: ""
            if (fileName.isNotEmpty()) {
                val imagesFolder = File(context.cacheDir, DIRECTORY_IMAGES)
                val file = File(imagesFolder, fileName)
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        /**
         * Names without the prefix are skipped. For example, "temp_1.jpg" is renamed to "1.jpg" in
         * cache/images, provided the temp file exists.
         */
        fun removeTempFromFileNames(context: Context, imageNames: List<String>) {
            val imagesFolder = File(context.cacheDir, DIRECTORY_IMAGES)
            imageNames.filter { file ->
                file.startsWith(TEMP_PREFIX_FILE_NAME)
            }.forEach { tempNameFile ->
                val tempFile = File(imagesFolder, tempNameFile)
                val file =
                    File(imagesFolder, tempNameFile.removePrefix(TEMP_PREFIX_FILE_NAME))
                if (tempFile.exists()) {
                    tempFile.renameTo(file)
                    tempFile.delete()
                }
            }
        }

        /**
         * Removes every prefixed file in cache/images, including those whose names were never
         * passed to removeTempFromFileNames.
         */
        fun removeAllTempFiles(context: Context) {
            val imagesList = (File(context.cacheDir, DIRECTORY_IMAGES)).listFiles() ?: emptyArray()
            imagesList.filter { file ->
                file.name.startsWith(TEMP_PREFIX_FILE_NAME)
            }.forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        /**
         * The random UUID name keeps earlier zips from being overwritten. Each entry is named by
         * the bare file name, so two inputs with the same name make putNextEntry throw.
         */
        fun getZipUriFile(context: Context, files: List<File>): Uri {
            val zipName = "${UUID.randomUUID()}.zip"
            val dataFolder = File(context.cacheDir, DIRECTORY_DATA)
            dataFolder.mkdirs()
            val zipFile = File(dataFolder, zipName)

            ZipOutputStream(zipFile.outputStream().buffered()).use { zipOutputStream ->
                files.forEach { file ->
                    val fileName = file.name
                    file.inputStream().buffered().use { fileIn ->
                        val entry = ZipEntry(fileName)
                        zipOutputStream.putNextEntry(entry)
                        // putNextEntry closes the previous entry, and the outer use closes the
                        // last entry and finishes the archive.
                        fileIn.copyTo(zipOutputStream, 1024)
                    }
                }
            }
            return getUriFromDataFolder(context, zipName)
        }

        fun getUriFromImageName(context: Context, imageName: String): Uri {
            return getUriForFile(
                context, context.packageName + ".fileprovider", File(
                    context.cacheDir, "$DIRECTORY_IMAGES/$imageName"
                )
            )
        }

        fun getListOfUrisFromImageNames(context: Context, imageNames: List<String>): List<Uri> {
            return imageNames.map { path ->
                getUriFromImageName(context, path)
            }
        }

        /**
         * createTempFile makes an empty file named "temp_", a UUID, random digits and ".jpg", so
         * the URI already points to an existing file that another app can write into.
         */
        fun createUri(context: Context): Uri {
            val imagesFolder = File(context.cacheDir, DIRECTORY_IMAGES)
            imagesFolder.mkdirs()
            val file = File.createTempFile("$TEMP_PREFIX_FILE_NAME${UUID.randomUUID()}", EXTENSION_JPG, imagesFolder)
            return getUriForFile(context, context.packageName + ".fileprovider", file)
        }

        /**
         * Copies the content at uri into a new prefixed file in cache/images and returns its name,
         * even if the copy failed and the file is empty or missing. It then deletes the
         * cache/images file matching the URI's last segment, so an image captured via createUri is
         * moved rather than duplicated.
         */
        fun saveImage(context: Context, uri: Uri): String {
            val name = "${TEMP_PREFIX_FILE_NAME}${UUID.randomUUID()}${EXTENSION_JPG}"
            val imagesFolder = File(context.cacheDir, DIRECTORY_IMAGES)
            imagesFolder.mkdirs()
            val file = File(imagesFolder, name)
            try {
                FileOutputStream(file).use { targetWriter ->
                    val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
                    // If the resolver returns no stream, the new file stays empty.
                    inputStream?.use {
                        val buf = ByteArray(8192)
                        var len: Int
                        while (inputStream.read(buf).also { len = it } > 0) {
                            targetWriter.write(buf, 0, len)
                        }
                    }
                    targetWriter.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tryToDeleteFileFromUri(context, uri)
            return name
        }

        /**
         * Copies the asset into cache/other only once; later calls reuse that copy without
         * checking whether the asset has changed.
         */
        fun getFileUriFromAssets(fileName: String, context: Context): Uri {
            val cacheDir = File(context.cacheDir, DIRECTORY_OTHER)
            cacheDir.mkdirs()
            val file = File(cacheDir, fileName)
            if(!file.exists()){
                FileOutputStream(file).use { outputStream ->
                    context.assets.open(fileName).use {
                        it.copyTo(outputStream)
                    }
                }
            }

            return getUriForFile(context, context.packageName + ".fileprovider", file)
        }
    }
}
