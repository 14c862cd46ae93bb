/*
 * Implements NewsDatabase by supplying its DAOs, the open helper, the invalidation tracker over
 * ten entity tables, the automatic migrations and table clearing. Each DAO sits in a Lazy, so it
 * is built on the first call to its accessor and then reused for the life of this database object.
 * Some DAOs receive the database in their constructor; others are wired afterwards by setting
 * their database, adapter and statement fields.
 */
package info.garlalix.news.datasource.local

import app.core.BookmarkDao
import app.core.CacheDao
import app.core.CategoryDao
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.core.EntityInsertAdapter
import app.core.LikeDao
import app.core.NewsDatabaseCallback
import app.core.NewsMigration
import app.core.NotInterestedDao
import app.core.ReadDao
import app.core.PushDao
import app.core.RoomUpdateAdapter
import androidx.room.migration.Migration
import app.core.SearchDao
import app.core.SourceDao
import androidx.room.DatabaseConfiguration
import app.core.StatementFactory
import androidx.room.InvalidationTracker
import app.core.TrendingDao
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.HashMap
import java.util.HashSet

class NewsDatabase_Impl : NewsDatabase() {

  /**
   * Kotlin's default lazy mode is synchronized, so concurrent first calls still build only one
   * DAO.
   */
  private val _readDao: Lazy<ReadDao> = lazy {
    ReadDao(this)
  }

  private val _searchHistoryDao: Lazy<SearchDao> = lazy {
    // All fields are set inside the initializer, so callers of searchHistoryDao() receive the DAO
    // fully wired.
    val dao = SearchDao()
    dao.database = this
    dao.insertAdapter = EntityInsertAdapter(this, 6)
    dao.statement = StatementFactory(this, 3)
    dao
  }

  private val _sourceDao: Lazy<SourceDao> = lazy {
    SourceDao(this)
  }

  private val _bookmarkDao: Lazy<BookmarkDao> = lazy {
    val dao = BookmarkDao(0)
    dao.database = this
    dao.insertAdapter = EntityInsertAdapter(this, 4)
    dao.deleteAdapter = RoomUpdateAdapter(this, 2)
    // created but not kept by the DAO
    StatementFactory(this, 1)
    dao
  }

  private val _notInterestedDao: Lazy<NotInterestedDao> = lazy {
    val dao = NotInterestedDao()
    dao.database = this
    dao.insertAdapter = EntityInsertAdapter(this, 8)
    dao.statement = StatementFactory(this, 6)
    dao
  }

  private val _likeDao: Lazy<LikeDao> = lazy {
    LikeDao(this)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps are empty. The listed table names are what
    // the tracker watches for change notifications.
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, shadowTablesMap, viewTables, "NewsCategoryEntity", "NewsSourceEntity", "NewsReadEntity", "SearchHistoryEntity", "NewsCacheEntity", "NewsPushEntity", "NewsLikeEntity", "NewsBookmarkEntity", "NewsNotInterestedEntity", "NewsTrendingEntity")
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The two string arguments are the identity hash and legacy hash, which RoomOpenHelper checks
    // against the schema record stored in the file when it opens.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config,
        NewsDatabaseCallback(this), "2014ef4e05a8885af286196a7c2cb836", "4328cd48e4c17ae5ff811a944c8b4ab5")
    // The two false flags leave the no-backup-directory and data-loss-on-recovery options off.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name,
        _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Covers steps 1→2, 2→3, 4→5 and 5→6. Together with migration3To4 from NewsDatabase, this
    // chains versions 1 through 6.
    return listOf(NewsMigration(1, 2, 12), NewsMigration(2, 3, 13), NewsMigration(4, 5, 14), NewsMigration(5, 6, 15))
  }

  /**
   * No AutoMigrationSpec classes are required, so the spec map passed to getAutoMigrations is not
   * used.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Every DAO maps to an empty list, meaning none of them requires a type converter.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(CategoryDao::class.java, emptyList())
    _typeConvertersMap.put(CacheDao::class.java, emptyList())
    _typeConvertersMap.put(PushDao::class.java, emptyList())
    _typeConvertersMap.put(ReadDao::class.java, emptyList())
    _typeConvertersMap.put(SourceDao::class.java, emptyList())
    _typeConvertersMap.put(SearchDao::class.java, emptyList())
    _typeConvertersMap.put(LikeDao::class.java, emptyList())
    _typeConvertersMap.put(BookmarkDao::class.java, emptyList())
    _typeConvertersMap.put(NotInterestedDao::class.java, emptyList())
    _typeConvertersMap.put(TrendingDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  /**
   * Declared after other members, but like the rest it is only built when cacheDao() is first
   * called.
   */
  private val _cacheDao: Lazy<CacheDao> = lazy {
    val dao = CacheDao()
    dao.database = this
    // Unlike the other wired DAOs, this one gets its StatementFactory through deleteStatement.
    dao.insertAdapter = EntityInsertAdapter(this, 5)
    dao.deleteStatement = StatementFactory(this, 2)
    dao
  }

  public override fun sourceDao(): SourceDao = _sourceDao.value

  public override fun searchHistoryDao(): SearchDao = _searchHistoryDao.value

  public override fun likeDao(): LikeDao = _likeDao.value

  public override fun notInterestedDao(): NotInterestedDao = _notInterestedDao.value

  public override fun readDao(): ReadDao = _readDao.value

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    val dao = CategoryDao()
    dao.database = this
    dao.insertAdapter = EntityInsertAdapter(this, 10)
    dao.statement = StatementFactory(this, 13)
    dao
  }

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun cacheDao(): CacheDao = _cacheDao.value

  private val _trendingDao: Lazy<TrendingDao> = lazy {
    TrendingDao(this)
  }

  public override fun trendingDao(): TrendingDao = _trendingDao.value

  private val _pushDao: Lazy<PushDao> = lazy {
    PushDao(this)
  }

  public override fun pushDao(): PushDao = _pushDao.value

  override fun clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // All the DELETEs share one transaction, so either every table is emptied or, on failure,
      // endTransaction rolls all of them back.
      for (table in listOf("NewsCategoryEntity", "NewsSourceEntity", "NewsReadEntity", "SearchHistoryEntity", "NewsCacheEntity", "NewsPushEntity", "NewsLikeEntity", "NewsBookmarkEntity", "NewsNotInterestedEntity", "NewsTrendingEntity")) {
        _db.execSQL("DELETE FROM `$table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The query result is closed at once, because only the checkpoint's side effect matters.
      // VACUUM follows only outside a transaction, since SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /** Called by the open-helper delegate when the file is open: the invalidation tracker starts here, then the builder's callbacks run. */
  fun onOpenDatabase(db: SupportSQLiteDatabase) {
    // mDatabase is set before the tracker starts, and the safe call skips the loop when mCallbacks
    // is null.
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }
}
