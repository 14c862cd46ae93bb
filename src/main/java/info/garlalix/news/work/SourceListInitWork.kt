/*
 * Seeds the news-source table once from a bundled asset, and does nothing if rows already exist.
 * The asset is decrypted with AES-CBC and unzipped. Its text is a timestamp line followed by one
 * NetworkSource JSON object per line. The entities are inserted in batches, and the timestamp is
 * saved as both the last update and the last check time. Every path returns success, and failures
 * are only reported and logged.
 */
package info.garlalix.news.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.CrashReporter
import com.squareup.moshi.Moshi
import app.core.LoggerHolder
import app.core.NewsSourceEntity
import app.core.ResUtils
import app.core.takeChars
import app.core.toEntity
import app.core.userIdPrefs
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.R
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkSource
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 新闻列表初始化
 */
class SourceListInitWork(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            val newsDatabase = NewsDatabase.getInstance(GlobalConfig.getInstance().globalContext)
            val newsCacheDao = newsDatabase.sourceDao()
            // Any existing row means seeding already ran; the finally block still runs on this
            // early return.
            if (newsCacheDao.countSources() > 0) {
                //已经初始化
                return Result.success()
            }
            LoggerHolder.logger.t("SourceListInitWork").d("start")
            val textBlock = applicationContext.assets.open("channels").use {
                it.readBytes()
            }
            // Bytes 0 to 15 of the asset are the IV, and bytes 16 to the end are the ciphertext.
            val iv = textBlock.copyOfRange(0, 16)
            val data = textBlock.copyOfRange(16, textBlock.size)
            val zipPwd3 = ResUtils.getString(R.string.zip_pwd3)
            val stringLength = zipPwd3.length
            // This is the search's upper bound; for a resource of length 6, the loop stops at 12,
            // so num5 becomes 12.
            var num5 = stringLength * 4
            // smallest multiple of both the length and 4, within length * 4
            for (i in 1..num5) {
                if (i % stringLength == 0 && i % 4 == 0) {
                    num5 = i
                    break
                }
                if (i == num5) {
                    break
                }
            }
            val password = num5.toString() + "Oo2i" + "$zipPwd3" + "5rJ7m"
            LoggerHolder.logger.t("SourceListInitWork").d("password = <hidden> , iv=$iv")
            // The key is this string's encoded bytes, so their count must be an AES key size (16,
            // 24 or 32), or init throws into the catch.
            val keySpec = SecretKeySpec(password.toByteArray(), "AES")
            val decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
            val zipbytes = decryptCipher.doFinal(data)
            LoggerHolder.logger.t("SourceListInitWork").d("start 1")
            //读取压缩文件的内容
            val content = ZipInputStream(ByteArrayInputStream(zipbytes)).use { zis ->
                val entry = zis.nextEntry
                if (entry.isDirectory || entry.name != "sources") {
                    null
                } else {
                    zis.readBytes().toString(Charsets.UTF_8)
                }
            }
            LoggerHolder.logger.t("SourceListInitWork").d("start 2,${content?.takeChars(300)}")
            //原始 json
            val jsonRaw = content.orEmpty().trim()
            //解析
            val lines = jsonRaw.split("\n")
            // A missing or non-numeric first line gives 0; for example, empty content splits into
            // one empty line, so jsonTime is 0.
            val jsonTime = lines.firstOrNull()?.toLongOrNull() ?: 0
            val builder = Moshi.Builder()
            val jsonAdapter = builder.build().adapter(NetworkSource::class.java)
            //列表
            val entityList = kotlin.collections.ArrayList<NewsSourceEntity>()
            // Index 0 is the timestamp line; a null decode is skipped, but malformed JSON throws
            // before anything is inserted.
            lines.forEachIndexed { index, line ->
                if (index > 0) {
                    val source = jsonAdapter.fromJson(line)
                    if (source != null) {
                        entityList.add(source.toEntity())
                    }
                }
            }
            LoggerHolder.logger.t("SourceListInitWork").d("start 3,${entityList.size}")
            // Batches cap each DAO call at 500 rows; 1,234 entities become calls of 500, 500 and
            // 234.
            entityList.chunked(500).forEach {
                newsDatabase.sourceDao().insertSources(*it.toTypedArray())
            }
            userIdPrefs.lastUpdateSourceTime = jsonTime
            userIdPrefs.lastCheckSourceTime = jsonTime
            LoggerHolder.logger.t("SourceListInitWork").d("start 4")
        } catch (e: Exception) {
            CrashReporter.getInstance().report(e)
            LoggerHolder.logger.t("SourceListInitWork").e(e)
        } finally {
            // This runs after success, failure and the early return alike, so the init flag is set
            // even when nothing was imported.
            userIdPrefs.markInitSourceSuccess()
            LoggerHolder.logger.t("SourceListInitWork").d("end")
        }
        return Result.success()
    }
}
