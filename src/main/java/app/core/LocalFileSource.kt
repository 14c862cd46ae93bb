/*
 * Opens a local file as a data source, with a MIME type guessed from the text after the last dot;
 * a name with no dot gives an empty extension.
 */
package app.core

import android.webkit.MimeTypeMap
import java.io.File

class LocalFileSource(private val file: File) : DataSource {
  override suspend fun load(): FileSourceResult {
    val fileLoader = FileLoader(PathUtils.fromFile(file), FileSystems.system, null, null)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
      file.name.substringAfterLast('.', "")
    )
    return FileSourceResult(fileLoader, mimeType, 3)
  }
}
