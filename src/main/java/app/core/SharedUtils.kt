package app.core

import android.database.Cursor
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.share.model.ShareMedia
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow

/** The small library calls Wrapper makes: a state flow, a share attachment, a query. */
object SharedUtils {
    /** A state flow that starts at value. */
    fun wrap(value: Any?): MutableStateFlow<Any?> = MutableStateFlow(value)

    /** An attachment of the share call callId for media, from media's address. */
    fun createAttachment(callId: UUID, media: ShareMedia): NativeAppCallAttachmentStore.Attachment =
        NativeAppCallAttachmentStore.Attachment(callId, null, media.uri)

    /** The file extension of uri, or null when it has none. */
    fun extensionOf(uri: Uri?): String? =
        uri?.let { MimeTypeMap.getFileExtensionFromUrl(it.toString()) }?.takeIf { it.isNotEmpty() }

    /** Room's query of database, without copying the cursor. */
    fun query(database: RoomDatabase, query: SupportSQLiteQuery): Cursor = roomQuery(database, query, false, null)
}

/** The address the share dialog reads the attachment from. */
val NativeAppCallAttachmentStore.Attachment.a: String
    get() = "content://com.facebook.app.FacebookContentProvider/" + callId + "/" + originalUri?.lastPathSegment

/** The attachment's own address. */
val NativeAppCallAttachmentStore.Attachment.g: Uri?
    get() = originalUri

/** The type names that the share dialog takes for media kinds. */
object MediaTypes {
    fun toTypeString(type: ShareMedia.Type): String = type.name.lowercase()
}
