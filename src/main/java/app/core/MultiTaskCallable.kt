/*
 * Runs one of several jobs chosen by taskId on the given payload, so a single Callable type can be
 * handed to an executor for unrelated work. Each branch casts the payload to the type it expects
 * and works on the calling thread. It returns that branch's result, or null for the two metadata
 * writers. Branches 0, 6 and 7 lock the shared objects they read, which keeps them consistent with
 * other holders of those locks. Write errors in 6 and 7 are logged rather than thrown.
 */
package app.core

import android.util.Log
import androidx.work.impl.WorkDatabase
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.session.UnclosedAdDetector
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject
import androidx.work.impl.model.Preference
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult
import app.core.AnyLazy as Lazy2

/**
 * taskId picks the branch in call(). A payload of the wrong type for that branch throws
 * ClassCastException, and any id outside 0 to 7 falls to the last branch.
 */
class MultiTaskCallable(
    val payload: Any?,
    val taskId: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        val payload = payload

        when (taskId) {
            0 -> {
                val task = payload as FileStorageConfig

                // Locking on the config makes reads of its file wait for other code that locks the
                // same object.
                synchronized(task) {
                    var inputStream: FileInputStream? = null
                    var result: SessionData? = null

                    try {
                        inputStream = task.context.openFileInput(task.fileName)
                        // The buffer is sized from available() and filled by one read call, then
                        // decoded as UTF-8 JSON.
                        val bytes = ByteArray(inputStream.available())
                        inputStream.read(bytes, 0, bytes.size)
                        val jsonString = String(bytes, Charsets.UTF_8)
                        val jsonObject = JSONObject(jsonString)
                        result = SessionData.fromJson(jsonObject)
                    } catch (_: JSONException) {
                    } catch (_: FileNotFoundException) {
                    } finally {
                        inputStream?.close()
                    }
                    // A file that is missing or holds invalid JSON gives null. Other exceptions
                    // propagate out of call().
                    return result
                }
            }

            1 -> {
                val task = payload as WorkIdGenerator
                val workDb = task.database as WorkDatabase
                // A missing stored value counts as 0. The current id is returned and the next one
                // is stored, wrapping to 0 after Int.MAX_VALUE. For example, a stored 41 returns
                // 41 and stores 42.
                val currentId = workDb.r().getLongValue("next_alarm_manager_id")?.toInt() ?: 0
                val nextId = if (currentId != Int.MAX_VALUE) currentId + 1 else 0
                workDb.r().insert(Preference("next_alarm_manager_id", nextId.toLong()))
                return currentId
            }

            2 -> {
                val stream = payload as ByteArrayInputStream
                // Branches 2 to 5 and the last branch only cast the payload and return the
                // delegated call's result. Branch 3 instead wraps the composition in a
                // LottieResult.
                return StreamParser.parse(stream, null)
            }

            3 -> {
                return LottieResult(payload as LottieComposition)
            }

            4 -> {
                return (payload as ComponentHolder).create()
            }

            5 -> {
                return UnclosedAdDetector.a(payload as UnclosedAdDetector)
            }

            6 -> {
                val repo = payload as KeyValueStore
                val userIdRef = repo.userData as AtomicMarkableReference<String?>
                var userId: String? = null
                var shouldUpdate = false

                // The mark is tested and cleared inside one lock, so two runs of this branch
                // cannot both take the same change.
                synchronized(userIdRef) {
                    if (userIdRef.isMarked()) {
                        userId = userIdRef.getReference()
                        userIdRef.set(userId, false)
                        shouldUpdate = true
                    }
                }

                // The file is written outside the lock, and nothing is written when the mark was
                // not set. Because the mark is already cleared, a failed write is only logged and
                // is not repeated by this branch.
                if (shouldUpdate) {
                    val sessionDirectory = (repo.reportStore as ReportFileStore).directory
                    val metadataFile = sessionDirectory.reportFile(repo.sessionId as String, "user-data")
                    var writer: BufferedWriter? = null

                    try {
                        val metadataJson = JSONObject()
                        metadataJson.put("userId", userId)
                        val metadataString = metadataJson.toString()
                        writer = BufferedWriter(
                            OutputStreamWriter(
                                FileOutputStream(metadataFile),
                                ReportFileStore.CHARSET,
                            ),
                        )
                        writer.write(metadataString)
                        writer.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        closeQuietly(writer, "Failed to close user metadata file.")
                    }
                }

                return null
            }

            7 -> {
                val task = payload as CacheEditor
                val dirtyRef = task.pendingRef as AtomicReference<Any?>
                // The pending reference is cleared on every run, even when no change is marked.
                dirtyRef.set(null)
                var metadata: Map<String?, String?>? = null

                synchronized(task) {
                    val keyValues = task.keyValues as AtomicMarkableReference<EventBuffer?>
                    if (keyValues.isMarked()) {
                        val buffer = keyValues.getReference() as EventBuffer

                        synchronized(buffer) {
                            // Copies the entries under the buffer's own lock and wraps the copy as
                            // unmodifiable, so later changes to the buffer do not reach the
                            // written JSON.
                            metadata = Collections.unmodifiableMap(
                                HashMap<String?, String?>(buffer.entries),
                            )
                        }

                        // Clearing the mark after the copy means an unchanged buffer is not
                        // written again on the next run.
                        keyValues.set(keyValues.getReference() as EventBuffer, false)
                    }
                }

                val currentMetadata = metadata
                if (currentMetadata != null) {
                    val writer = (task.data as KeyValueStore).reportStore as ReportFileStore
                    val sessionId = (task.data as KeyValueStore).sessionId as String
                    // isInternal chooses between the internal-keys and keys files of the same
                    // session.
                    val storePath = if (task.isInternal) {
                        writer.directory.reportFile(sessionId, "internal-keys")
                    } else {
                        writer.directory.reportFile(sessionId, "keys")
                    }
                    var bufferedWriter: BufferedWriter? = null

                    try {
                        val serialized = JSONObject(currentMetadata).toString()
                        bufferedWriter = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(storePath), ReportFileStore.CHARSET),
                        )
                        bufferedWriter.write(serialized)
                        bufferedWriter.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e)
                        // On failure the file is deleted, so no partly written JSON is left
                        // behind.
                        ReportFileStore.deleteFile(storePath)
                    } finally {
                        closeQuietly(bufferedWriter, "Failed to close key/value metadata file.")
                    }
                }

                return null
            }

            else -> {
                return VungleInternal.b(payload as Lazy2)
            }
        }
    }
}
