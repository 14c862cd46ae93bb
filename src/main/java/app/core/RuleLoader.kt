/*
 * Loads a packed weights file into named float tensors. Once they load, it hands them to a
 * RuleFileCallback (imported as PurchaseEvent) for each configured rule file, downloading any rule
 * file that is not yet on disk. Parsing, key remapping and RuleMap construction run in that order.
 * A failure at any stage yields null, and then no callback runs. The same rules list serves
 * findAssignableTypes, which reads its items as TypeMapping, while onFileReady reads them as
 * ModelConfig.
 */
package app.core

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject
import app.core.AssetUseCase as ModelConfig
import app.core.RuleFileCallback as PurchaseEvent

class RuleLoader(val rules: ArrayList<Any?>) : RuleSource {

    constructor() : this(ArrayList())

    /**
     * Returns a list holding c2 once if c is directly assignable to it. Otherwise c2 is added once
     * for each rule whose from accepts c and whose to is assignable to c2, so the list can be
     * empty or repeat c2.
     */
    @Synchronized
    fun findAssignableTypes(c: Class<*>, c2: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()

        if (c2.isAssignableFrom(c)) {
            list.add(c2)

            return list
        }

        for (item in rules) {
            val mapping = item as TypeMapping
            if (mapping.from.isAssignableFrom(c) && c2.isAssignableFrom(mapping.to)) {
                list.add(c2)
            }
        }

        return list
    }

    override fun onFileReady(card: File) {
        // If CrashGuard has flagged ModelStorage, nothing is parsed and the map stays null.
        var loadedRuleMap: Map<String, TensorBuffer>? = null

        // Layout: 4-byte little-endian header length, a JSON header mapping names to shapes, then float data
        if (!CrashGuard.isCrashing(ModelStorage::class.java)) {
            // Any Exception while reading or parsing gives null. Other Throwables give null too
            // and are also reported to CrashGuard for ModelStorage.
            try {
                val fis = FileInputStream(card)
                val output = DataInputStream(fis)
                val bytes = try {
                    // The whole file is read into memory, and the stream is closed even if
                    // readFully throws.
                    ByteArray(fis.available()).also { output.readFully(it) }
                } finally {
                    output.close()
                }
                val length = bytes.size

                if (length < 4) {
                    // File is too small to contain valid data
                    loadedRuleMap = null
                } else {
                    // For example, a header-length field of 10 puts the JSON in bytes 4 to 13 and
                    // the first tensor at byte 14. A negative value makes the String constructor
                    // throw, which ends in null.
                    val headerLength = ByteBuffer.wrap(bytes, 0, 4)
                    headerLength.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLen = headerLength.int
                    val headerStart = 4
                    var bufferPosition = headerStart + headerLen

                    if (length < bufferPosition) {
                        // File ended abruptly with respect to the header length
                        loadedRuleMap = null
                    } else {
                        val sb = String(bytes, headerStart, headerLen, Charsets.UTF_8)
                        val jsonArray = JSONObject(sb)
                        val nameArray = jsonArray.names()
                        val arrLength = nameArray.length()
                        // Data blocks are read in sorted-name order, so the file must store
                        // tensors in that order, not in the JSON's order.
                        var parsedResult = Array(arrLength) { i -> nameArray.getString(i) }

                        if (parsedResult.size > 1) {
                            parsedResult.sort()
                        }

                        loadedRuleMap = HashMap<String, TensorBuffer>()
                        var errorOccurred = false

                        for (i in parsedResult.indices) {
                            val name = parsedResult[i]
                            if (name == null) continue
                            val wrapper = jsonArray.getJSONArray(name)
                            val wrapperLength = wrapper.length()
                            val shape = IntArray(wrapperLength)
                            // dataSize is the product of the shape's dimensions. For example, [2,
                            // 3] gives 6 floats, or 24 bytes, and an empty shape gives 1.
                            var dataSize = 1
                            for (j in 0 until wrapperLength) {
                                shape[j] = wrapper.getInt(j)
                                dataSize *= shape[j]
                            }
                            // The position advances before the bounds check. The slice below
                            // therefore starts dataSize * 4 bytes back: moving from 14 to 38 reads
                            // bytes 14 to 37.
                            bufferPosition += dataSize * 4

                            if (bufferPosition > length) {
                                // File ended abruptly
                                errorOccurred = true
                                break
                            }

                            val byteBufferTemp = ByteBuffer.wrap(bytes, bufferPosition - (dataSize * 4), dataSize * 4)
                            byteBufferTemp.order(ByteOrder.LITTLE_ENDIAN)
                            val tensorBuffer = TensorBuffer(shape)
                            val dst = tensorBuffer.data
                            val floatBuffer = byteBufferTemp.asFloatBuffer()
                            // The floats are decoded little-endian into the TensorBuffer's own
                            // data array.
                            floatBuffer.get(dst, 0, dataSize)
                            loadedRuleMap[name] = tensorBuffer
                        }
                        // A single truncated tensor also discards the tensors already read.
                        if (errorOccurred) loadedRuleMap = null
                    }
                }
            } catch (ex: Exception) {
                loadedRuleMap = null
            } catch (t: Throwable) {
                CrashGuard.handle(ModelStorage::class.java, t)
                loadedRuleMap = null
            }
        }

        var remappedModels: Map<String, TensorBuffer>? = null

        loadedRuleMap?.let { loaded ->
            val newMap = HashMap<String, TensorBuffer>()
            // If the key map throws or CrashGuard has flagged RuleMap, names stay as they are
            // instead of failing.
            val keyMapping: Map<String, String>? = if (!CrashGuard.isCrashing(RuleMap::class.java)) {
                try {
                    RuleMap.keyMap
                } catch (t: Throwable) {
                    CrashGuard.handle(RuleMap::class.java, t)
                    null
                }
            } else {
                null
            }
            var unmappedKey = false
            for (entry in loaded) {
                var key = entry.key
                // A name missing from the key map keeps its own name. If two names end on the same
                // key, the one iterated last wins.
                if (keyMapping != null && keyMapping.containsKey(entry.key)) {
                    val mappedKey = keyMapping[entry.key]
                    if (mappedKey == null) {
                        // A mapped name without a target discards the whole set
                        unmappedKey = true
                        break
                    }
                    key = mappedKey
                }
                newMap[key] = entry.value
            }
            if (!unmappedKey) {
                remappedModels = newMap
            }
        }

        val finalizedRuleMap: RuleMap? = if (remappedModels != null) {
            try {
                // If the constructor throws, no rule is loaded or downloaded.
                RuleMap(remappedModels!!)
            } catch (ex: Exception) {
                null
            }
        } else {
            null
        }

        finalizedRuleMap?.let { targetMap ->
            for (item in rules) {
                val config = item as ModelConfig
                // e.g. use case "a" and version 2 give "a_2_rule" in the model directory.
                val uri = config.useCase + "_" + config.version + "_rule"
                val callback = PurchaseEvent(config, false, targetMap, 12)
                val clip = File(ModelStorage.getModelDir(), uri)
                val logo = config.ruleUrl
                // Without a ruleUrl, or when the file already exists, the callback runs at once,
                // even if no file exists. Otherwise DownloadFileTask fetches the file first and
                // then calls the same callback.
                if (logo == null || clip.exists()) {
                    callback.onFileReady(clip)
                    continue
                }
                DownloadFileTask(logo, clip, callback).execute()
            }
        }
    }
}
