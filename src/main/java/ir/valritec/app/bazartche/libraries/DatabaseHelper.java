/*
 * Keeps the app's local data in one SQLite database through Android's SQLiteOpenHelper. That data
 * is a user record, booths, one settings row, a fixed list of states and cities, root product and
 * event categories, products, and a separate favorites copy of products. onCreate builds the nine
 * tables from the syncCreate strings, and onUpgrade drops all nine and rebuilds them, so any
 * version change discards every stored row, seed rows included. Each query, insert, update or
 * delete method asks the helper for a database, runs one statement and copies cursor columns into
 * the item classes; most close the database before returning. The setting update methods only
 * touch the row whose setting_id is 1, so insertSetting must have run once on the new table before
 * they change anything.
 */
package ir.valritec.app.bazartche.libraries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.items.Message;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.items.Region;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper opens the file named by database_NAME lazily, on the first getReadableDatabase
 * or getWritableDatabase call. It runs onCreate when the file has no schema yet and onUpgrade when
 * the stored version is lower than database_VERSION. Every column except each table's INTEGER
 * primary key is declared TEXT. Lookups therefore pass ids as strings, and SQLite's column
 * affinity decides how those strings compare with the stored values.
 */
public class DatabaseHelper extends SQLiteOpenHelper { 

    // database version
    private static final int database_VERSION = 6;
 
    // database name
    private static final String database_NAME = "bazartche_api";
    
    // user table name
    private static final String TABLE_user = "user";
    
    // User Table Columns names
    private static final String COL_user_uId = "user_uId";
    /**
     * user_id is the TEXT NOT NULL UNIQUE key that updateUser matches on. A second insertUser with
     * the same id fails inside insert, which returns -1, and the first row stays as it was.
     */
    private static final String COL_user_id = "user_id";
    /**
     * Holds whatever Comment.getAuthor returns in insertUser, and getCurrentUser gives it back
     * through setAuthor. The pairing comes from the method bodies, not from the column name.
     */
    private static final String COL_user_level = "user_level";
    /**
     * user_phone, user_mobile and user_pass are the only three columns updateUser rewrites. Every
     * other user column is set once by insertUser and changes only if the row is cleared and
     * inserted again.
     */
    private static final String COL_user_phone = "user_phone";
    private static final String COL_user_mobile = "user_mobile";
    /**
     * user_email is UNIQUE as well, so two users with one email clash even when their user_id
     * differs. A null email may appear more than once, because SQLite does not treat NULLs as
     * equal in a UNIQUE column.
     */
    private static final String COL_user_email = "user_email";
    private static final String COL_user_pass = "user_pass";
    /**
     * Filled from Comment.getReplies and read back with setReplies. Because the link is only in
     * insertUser and getCurrentUser, both methods must change together if this column is remapped.
     */
    private static final String COL_user_boothid = "user_booth_id";
    // end of user
    
    // booth table name
    private static final String TABLE_booth = "booth";
    
    // booth Table Columns names
    private static final String COL_booth_uId = "booth_uId";
    /**
     * booth_id is unique and is the only column findBoothById searches by. No method in this class
     * reads the autoincrement booth_uId back.
     */
    private static final String COL_booth_id = "booth_id";
        
    private static final String COL_booth_ownerId = "booth_ownerId";
    private static final String COL_booth_publish = "booth_publish";
    private static final String COL_booth_stateId = "booth_stateId";
    private static final String COL_booth_cityId = "booth_cityId";
    private static final String COL_booth_title = "booth_title";
    private static final String COL_booth_about = "booth_about";
    private static final String COL_booth_logoUrl = "booth_logoUrl";
    private static final String COL_booth_headerUrl = "booth_headerUrl";
    private static final String COL_booth_phone = "booth_phone";
    private static final String COL_booth_mobile = "booth_mobile";
    private static final String COL_booth_email = "booth_email";
    /**
     * Stores ProductDetails.getCount on insert, and findBoothById returns it through setCount.
     * Like every booth column it is plain TEXT, so whatever string the getter returns is kept
     * unchanged.
     */
    private static final String COL_booth_account = "booth_account";
    // end of booth

    // setting table name
    private static final String TABLE_setting = "setting";

    // setting Table Columns names
    private static final String COL_setting_id = "setting_id";
    /**
     * Written by insertSetting and updateSettingActivateCode, and read only inside getSetting,
     * which passes it to setActivateCode.
     */
    private static final String COL_setting_activate_code = "setting_activate_code";
    /**
     * The constant name and the column string differ: the column is setting_key. insertSetting's
     * language argument, updateSettingLanguage and getSettingKey all use this one column, and
     * getSetting hands it to Message.setSender.
     */
    private static final String COL_setting_language = "setting_key";
    /**
     * Read on its own by getSettingHelpMain and inside getSetting through setRecipient. It is
     * written by insertSetting and updateSettingHelpMain.
     */
    private static final String COL_setting_help_main = "setting_help_main";
    /**
     * The column string is setting_state_id. updateSettingStateId writes here, and getSetting
     * reads it into setStateId; setting_city_id below follows the same pattern for the city.
     */
    private static final String COL_setting_help_stateId = "setting_state_id";
    private static final String COL_setting_help_cityId = "setting_city_id";
    // end of setting

    // states table name
    private static final String TABLE_states = "states";

    // states Table Columns names
    private static final String COL_state_id = "state_id";
    /**
     * Holds the name given to insertState. findStateById and listStates return it as the
     * NameValuePair value, while the numeric id becomes the pair's name.
     */
    private static final String COL_state_name = "state_name";
    // end of states

    // cities table name
    private static final String TABLE_cities = "cities";

    // cities Table Columns names
    private static final String COL_city_id = "city_id";
    /**
     * Stored as TEXT even though states.state_id is INTEGER. listCitiesByState compares it with a
     * bound string, and a TEXT column compared with text matches character by character, so the
     * state must be passed as the same digits, for example "8" and not "08".
     */
    private static final String COL_city_state_id = "city_state_id";
    private static final String COL_city_name = "city_name";
    // end of cities
    
    // product_categories table name
    private static final String TABLE_product_categories = "product_categories";

    // product_categories Table Columns names
    private static final String COL_product_categories_id = "product_categories_id";
    /**
     * Root categories hold the text "0". listRootProductCategories compares this TEXT column with
     * the bare literal 0, and SQLite applies the column's TEXT affinity to that literal, so it
     * becomes '0' and matches those rows.
     */
    private static final String COL_product_categories_parentId = "product_categories_parentid";
    private static final String COL_product_categories_name = "product_categories_name";
    // end of product_categories
    
    // event_categories table name
    private static final String TABLE_event_categories = "event_categories";

    // event_categories Table Columns names
    private static final String COL_event_categories_id = "event_categories_id";
    /**
     * Follows the same rule as the product categories. insertDefaultEventCategories writes "0",
     * and listRootEventCategories selects rows equal to 0 under TEXT affinity.
     */
    private static final String COL_event_categories_parentId = "event_categories_parentid";
    private static final String COL_event_categories_name = "event_categories_name";
    // end of event_categories
    
    // products table name
    private static final String TABLE_products = "products";

    // products Table Columns names
    private static final String COL_product_uId = "product_uId";
    /**
     * product_id is NOT NULL UNIQUE, and both updateProduct and deleteProduct match on it. If
     * getId returns null, insertProduct breaks the NOT NULL rule, so insert returns -1 and no row
     * is added.
     */
    private static final String COL_product_id = "product_id";
    /**
     * No foreign key ties this to booth.booth_id. The link exists only in the values written, so a
     * product can name a booth that is not stored locally.
     */
    private static final String COL_product_boothId = "product_boothId";
    private static final String COL_product_publish = "product_publish";
    /**
     * product_stateId, product_cityId and product_categoryId are TEXT copies of ids. No query here
     * joins them with the states, cities or category tables.
     */
    private static final String COL_product_stateId = "product_stateId";
    private static final String COL_product_cityId = "product_cityId";
    private static final String COL_product_categoryId = "product_categoryId";
    private static final String COL_product_title = "product_title";
    /**
     * Price is stored as TEXT, so it is kept exactly as the getter returns it. No query here sorts
     * on it or does arithmetic with it.
     */
    private static final String COL_product_price = "product_price";
    private static final String COL_product_mobile = "product_mobile";
    private static final String COL_product_email = "product_email";
    private static final String COL_product_about = "product_about";
    /**
     * Filled from Product.getThumb and returned through setThumb. listProducts,
     * findFavoriteProductById and listFavoriteProducts all use that same pairing.
     */
    private static final String COL_product_headerUrl = "product_headerUrl";
    /**
     * Stored as TEXT, so the DESC sort in listProducts compares characters, not numbers: "9" sorts
     * above "10". Rows come out in time order only when every value uses one fixed-width format.
     */
    private static final String COL_product_time = "product_time";
    // end of produts

    // favorite_products table name
    private static final String TABLE_favorite_products = "favorite_products";

    // favorite_products Table Columns names
    private static final String COL_favorite_product_uId = "favorite_product_uId";
    /**
     * Unique, so isFavoriteProduct finds at most one row and a product can be kept as a favorite
     * only once. A second insertFavoriteProduct with the same id returns -1 and keeps the earlier
     * copy.
     */
    private static final String COL_favorite_product_id = "favorite_product_id";
    private static final String COL_favorite_product_boothId = "favorite_product_boothId";
    private static final String COL_favorite_product_publish = "favorite_product_publish";
    private static final String COL_favorite_product_stateId = "favorite_product_stateId";
    private static final String COL_favorite_product_cityId = "favorite_product_cityId";
    private static final String COL_favorite_product_categoryId = "favorite_product_categoryId";
    private static final String COL_favorite_product_title = "favorite_product_title";
    private static final String COL_favorite_product_price = "favorite_product_price";
    private static final String COL_favorite_product_mobile = "favorite_product_mobile";
    private static final String COL_favorite_product_email = "favorite_product_email";
    private static final String COL_favorite_product_about = "favorite_product_about";
    private static final String COL_favorite_product_headerUrl = "favorite_product_headerUrl";
    /**
     * Uses the same TEXT ordering as product_time. listFavoriteProducts sorts on it descending.
     */
    private static final String COL_favorite_product_time = "favorite_product_time";
    // end of favorite_produts
    
    
    // Create table queries
    interface syncCreate {
    	/**
    	 * Interface fields are implicitly public static final, so these strings are constants
    	 * built from the column names above. user and booth are created without IF NOT EXISTS,
    	 * unlike the other seven tables, so running them on a database that already holds those
    	 * tables throws. onCreate runs only on a new file or after onUpgrade has dropped every
    	 * table.
    	 */
    	public static final String CREATE_TABLE_user = "CREATE TABLE " + TABLE_user + "("
                + COL_user_uId + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE," 
    			+ COL_user_id + " TEXT NOT NULL  UNIQUE," 
                + COL_user_level + " TEXT," 
    			+ COL_user_phone + " TEXT," 
                + COL_user_mobile + " TEXT," 
    			+ COL_user_email + " TEXT UNIQUE," 
                + COL_user_pass + " TEXT," 
    			+ COL_user_boothid + " TEXT)";
    	
        /**
         * booth_id carries the UNIQUE constraint that makes a repeated insertBooth fail. The other
         * twelve columns accept any text, including null.
         */
        public static final String CREATE_TABLE_booth = "CREATE TABLE " + TABLE_booth + "("
                + COL_booth_uId + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE," 
    			+ COL_booth_id + " TEXT NOT NULL  UNIQUE," 
                + COL_booth_ownerId + " TEXT," 
    			+ COL_booth_publish + " TEXT," 
    			+ COL_booth_stateId + " TEXT,"
    			+ COL_booth_cityId + " TEXT,"
    			+ COL_booth_title + " TEXT,"
    			+ COL_booth_about + " TEXT,"
    			+ COL_booth_logoUrl + " TEXT,"
    			+ COL_booth_headerUrl + " TEXT,"
    			+ COL_booth_phone + " TEXT,"
    			+ COL_booth_mobile + " TEXT,"
    			+ COL_booth_email + " TEXT,"
    			+ COL_booth_account + " TEXT)";

        /**
         * Setting rows get setting_id from AUTOINCREMENT, so on a new table the first
         * insertSetting receives 1, the id every updateSetting method targets. AUTOINCREMENT never
         * reuses an id, so if that row were removed, the next insert would get 2 and the updates
         * would match nothing.
         */
        public static final String CREATE_TABLE_setting = "CREATE TABLE IF NOT EXISTS " + TABLE_setting + "("
                + COL_setting_id + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE,"
                + COL_setting_activate_code + " TEXT," 
                + COL_setting_language + " TEXT," 
                + COL_setting_help_main + " TEXT," 
                + COL_setting_help_stateId + " TEXT," 
    			+ COL_setting_help_cityId + " TEXT)";
    	
    	/**
    	 * state_id is INTEGER PRIMARY KEY, but insertState supplies it explicitly as a string such
    	 * as "5". INTEGER affinity stores it as the integer 5, and findStateById's bound "5" is
    	 * converted the same way before the comparison.
    	 */
    	public static final String CREATE_TABLE_states = "CREATE TABLE IF NOT EXISTS " + TABLE_states + "("
                + COL_state_id + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE,"
                + COL_state_name + " TEXT)";
    	
    	/**
    	 * insertCity never sets city_id, so ids follow insertion order. On a new table,
    	 * insertDefaultCities gives its 453 rows the ids 1 to 453.
    	 */
    	public static final String CREATE_TABLE_cities = "CREATE TABLE IF NOT EXISTS " + TABLE_cities + "("
                + COL_city_id + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE,"
                + COL_city_state_id + " TEXT,"
                + COL_city_name + " TEXT)";
    	
    	/**
    	 * No column besides the key is unique, so each call to insertDefaultProductCategories adds
    	 * all 13 rows again, giving 26 after two runs.
    	 */
    	public static final String CREATE_TABLE_product_categories = "CREATE TABLE IF NOT EXISTS " + TABLE_product_categories + "("
                + COL_product_categories_id + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE,"
                + COL_product_categories_parentId + " TEXT,"
                + COL_product_categories_name + " TEXT)";
    	
    	/**
    	 * Has the same layout as product_categories. Nothing prevents duplicate names, so seeding
    	 * twice gives 16 rows instead of 8.
    	 */
    	public static final String CREATE_TABLE_event_categories = "CREATE TABLE IF NOT EXISTS " + TABLE_event_categories + "("
                + COL_event_categories_id + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE,"
                + COL_event_categories_parentId + " TEXT,"
                + COL_event_categories_name + " TEXT)";
    	
    	/**
    	 * Its column layout matches favorite_products one for one. That lets insertProduct,
    	 * listProducts, insertFavoriteProduct and the favorite readers all share one getter and
    	 * setter pairing.
    	 */
    	public static final String CREATE_TABLE_products = "CREATE TABLE IF NOT EXISTS " + TABLE_products + "("
                + COL_product_uId + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE," 
    			+ COL_product_id + " TEXT NOT NULL  UNIQUE," 
                + COL_product_boothId + " TEXT," 
    			+ COL_product_publish + " TEXT," 
    			+ COL_product_stateId + " TEXT,"
    			+ COL_product_cityId + " TEXT,"
    			+ COL_product_categoryId + " TEXT,"
    			+ COL_product_title + " TEXT,"
    			+ COL_product_price + " TEXT,"
    			+ COL_product_mobile + " TEXT,"
    			+ COL_product_email + " TEXT,"
    			+ COL_product_about + " TEXT,"
    			+ COL_product_headerUrl + " TEXT,"
    			+ COL_product_time + " TEXT)";

    	/**
    	 * A separate table, not a reference to products. insertFavoriteProduct copies all thirteen
    	 * values, so later changes made through updateProduct or deleteProduct leave the favorite
    	 * copy as it was.
    	 */
    	public static final String CREATE_TABLE_favorite_products = "CREATE TABLE IF NOT EXISTS " + TABLE_favorite_products + "("
                + COL_favorite_product_uId + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE," 
    			+ COL_favorite_product_id + " TEXT NOT NULL  UNIQUE," 
                + COL_favorite_product_boothId + " TEXT," 
    			+ COL_favorite_product_publish + " TEXT," 
    			+ COL_favorite_product_stateId + " TEXT,"
    			+ COL_favorite_product_cityId + " TEXT,"
    			+ COL_favorite_product_categoryId + " TEXT,"
    			+ COL_favorite_product_title + " TEXT,"
    			+ COL_favorite_product_price + " TEXT,"
    			+ COL_favorite_product_mobile + " TEXT,"
    			+ COL_favorite_product_email + " TEXT,"
    			+ COL_favorite_product_about + " TEXT,"
    			+ COL_favorite_product_headerUrl + " TEXT,"
    			+ COL_favorite_product_time + " TEXT)";
    }
    // end of create table queries

    
    /**
    * Constructor
    * 
    * @param context
    */
    public DatabaseHelper(Context context) {
        // The null argument selects the default cursor factory. The schema strings come straight
        // from the column constants, so renaming or adding a column only reaches existing files if
        // database_VERSION is raised and onUpgrade rebuilds the tables. Otherwise getColumnIndex
        // returns -1 for the new name and the following getString call fails.
        super(context, database_NAME, null, database_VERSION);
    }

    /**
     * Runs inside the transaction SQLiteOpenHelper opens for creation, so if any statement throws,
     * no table is kept. Only the schema is built here. Seed rows come from the insertDefault
     * methods, which call getWritableDatabase themselves and so belong after the helper has
     * finished opening.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(syncCreate.CREATE_TABLE_user);
        // No table references another, so these statements can run in any order.
        database.execSQL(syncCreate.CREATE_TABLE_booth);
        database.execSQL(syncCreate.CREATE_TABLE_setting);
        database.execSQL(syncCreate.CREATE_TABLE_states);
        database.execSQL(syncCreate.CREATE_TABLE_cities);
        database.execSQL(syncCreate.CREATE_TABLE_product_categories);
        database.execSQL(syncCreate.CREATE_TABLE_event_categories);
        database.execSQL(syncCreate.CREATE_TABLE_products);
        database.execSQL(syncCreate.CREATE_TABLE_favorite_products);
    }

    /**
     * oldVersion and newVersion are not consulted. Any upgrade, for example from 5 to 6, drops all
     * nine tables, including the user row, settings and favorites, and then calls onCreate for an
     * empty schema. After that every count method returns 0 until the seed methods run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // drop tables
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_user);
        // IF EXISTS keeps each drop from throwing when a table is absent from the file being
        // upgraded.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_booth);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_setting);
    	database.execSQL("DROP TABLE IF EXISTS " + TABLE_states);
    	database.execSQL("DROP TABLE IF EXISTS " + TABLE_cities);
    	database.execSQL("DROP TABLE IF EXISTS " + TABLE_product_categories);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_event_categories);
    	database.execSQL("DROP TABLE IF EXISTS " + TABLE_products);
        // Favorites are dropped like everything else, so an upgrade leaves nothing of the local
        // data behind.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_favorite_products);
 
        // recreating tables
        onCreate(database);
    }
    
    // START OF user

    public void insertUser (Comment user) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Each Comment getter is stored in the column shown, for example getPhone into user_phone.
        // getCurrentUser reads every column back through the matching setter, so the two methods
        // must keep the same pairing.
        ContentValues values = new ContentValues();
        values.put(COL_user_id, user.getId());
        values.put(COL_user_level, user.getAuthor());
        values.put(COL_user_phone, user.getPhone());
        values.put(COL_user_mobile, user.getMobile());
        values.put(COL_user_email, user.getEmail());
        values.put(COL_user_pass, user.getPassword());
        values.put(COL_user_boothid, user.getReplies());
        
        // insert row in user table
        db.insert(TABLE_user, null, values);
        // The insert result is discarded. A clash on the unique user_id or user_email yields -1,
        // the method still returns normally, and the earlier row stays in place.
        db.close();
    }

    /**
    * @return boolean whether table has any user row or not.
    */
    public boolean hasUser() {
    
        // Reads every row only to count them. getCount runs the query and fills the cursor, so the
        // count is already held in a local before either the database or the cursor is closed.
        SQLiteDatabase db = this.getReadableDatabase();
    
        String selectQuery = "SELECT * FROM " + TABLE_user;
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        db.close();
        cursor.close();
        
        // True when at least one user row exists. With the table empty, as after clearUsers,
        // deleteUsers or onUpgrade, it returns false.
        return count > 0 ? true : false;
    }

    /**
     * Only the first row is used. If several user rows exist, whichever SQLite returns first wins,
     * since no ORDER BY is given. With an empty table, the Comment built here comes back with no
     * field set by this method.
     */
    public Comment getCurrentUser() {
        Comment user = new Comment();
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_user, null);
        // The moveToFirst result is not checked. The getCount test below is what keeps an empty
        // cursor from being read.
        cursor.moveToFirst();
 
        if (cursor.getCount() > 0) {
            // Each column is found by name through getColumnIndex, so the column order in
            // CREATE_TABLE_user does not affect these reads.
            user.setId(cursor.getString(cursor.getColumnIndex(COL_user_id)));
            user.setAuthor(cursor.getString(cursor.getColumnIndex(COL_user_level)));
            user.setPhone(cursor.getString(cursor.getColumnIndex(COL_user_phone)));
            user.setMobile(cursor.getString(cursor.getColumnIndex(COL_user_mobile)));
            user.setEmail(cursor.getString(cursor.getColumnIndex(COL_user_email)));
            user.setPassword(cursor.getString(cursor.getColumnIndex(COL_user_pass)));
            user.setReplies(cursor.getString(cursor.getColumnIndex(COL_user_boothid)));
        }
        
        cursor.close();
        db.close();
 
        return user;
    }

    /**
     * Removes every user row in one delete with a null where clause and then closes the database.
     */
    public void clearUsers() {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
        
        // delete all rows in a table
        db.delete(TABLE_user, null, null);
        db.close();
    }

    /**
     * Has the same effect as clearUsers, since both call delete on the user table with no where
     * clause.
     */
    public void deleteUsers() {
        SQLiteDatabase db = this.getWritableDatabase();
        
        // delete all rows in a table
        db.delete(TABLE_user, null, null);
        db.close();
    }

    /**
     * Only phone, mobile and pass change, matched on user_id. The return is 0 or 1, because
     * user_id is unique. The getters mirror those in insertUser: getPhone to phone, getMobile to
     * mobile, getPassword to pass.
     */
    public int updateUser(Comment user) {
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(COL_user_phone, user.getPhone());
        values.put(COL_user_mobile, user.getMobile());
        // Level, email and booth id are not in these values, so they keep their stored text; only
        // insertUser writes them.
        values.put(COL_user_pass, user.getPassword());
        
    	// updating row    
        return db.update(TABLE_user, values, COL_user_id + " = ?",
                new String[] { String.valueOf(user.getId()) });
    }

	// END OF user
    
    // START OF booth

    public void insertBooth (ProductDetails booth) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Uses the same getter-to-column pairing that findBoothById reads back, for example
        // getOwnerId into booth_ownerId. A duplicate booth_id makes insert return -1.
        ContentValues values = new ContentValues();
        values.put(COL_booth_id, booth.getId());
        values.put(COL_booth_ownerId, booth.getOwnerId());
        values.put(COL_booth_publish, booth.getPublishState());
        values.put(COL_booth_stateId, booth.getStateId());
        values.put(COL_booth_cityId, booth.getCityId());
        values.put(COL_booth_title, booth.getTitle());
        values.put(COL_booth_about, booth.getDescription());
        values.put(COL_booth_logoUrl, booth.getLogo());
        values.put(COL_booth_headerUrl, booth.getHeader());
        values.put(COL_booth_phone, booth.getPhone());
        values.put(COL_booth_mobile, booth.getMobile());
        values.put(COL_booth_email, booth.getEmail());
        values.put(COL_booth_account, booth.getCount());
 
        // insert row in booth table
        db.insert(TABLE_booth, null, values);
        // The insert result is ignored. A booth whose booth_id already exists keeps its first
        // stored values, so findBoothById goes on returning those.
        db.close();
    }

    /**
     * Returns the fields of the one row with this booth_id, which is unique. If none matches, the
     * ProductDetails created below comes back with nothing set by this method.
     */
    public ProductDetails findBoothById(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_booth + " WHERE " + COL_booth_id + "=?";
 
        ProductDetails booth = new ProductDetails();
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
 
        // String.valueOf with a String argument resolves to valueOf(Object), so a null id becomes
        // the text "null" and simply matches no row instead of reaching the binder as null. The
        // other find methods wrap their ids the same way.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        cursor.moveToFirst();
 
        if (cursor.getCount() > 0) {
            // Each setter gets the column insertBooth filled from the matching getter, for example
            // booth_about through setDescription and booth_logoUrl through setLogo.
            booth.setId(cursor.getString(cursor.getColumnIndex(COL_booth_id)));
            booth.setOwnerId(cursor.getString(cursor.getColumnIndex(COL_booth_ownerId)));
            booth.setPublishState(cursor.getString(cursor.getColumnIndex(COL_booth_publish)));
            booth.setStateId(cursor.getString(cursor.getColumnIndex(COL_booth_stateId)));
            booth.setCityId(cursor.getString(cursor.getColumnIndex(COL_booth_cityId)));
            booth.setTitle(cursor.getString(cursor.getColumnIndex(COL_booth_title)));
            booth.setDescription(cursor.getString(cursor.getColumnIndex(COL_booth_about)));
            booth.setLogo(cursor.getString(cursor.getColumnIndex(COL_booth_logoUrl)));
            booth.setHeader(cursor.getString(cursor.getColumnIndex(COL_booth_headerUrl)));
            booth.setPhone(cursor.getString(cursor.getColumnIndex(COL_booth_phone)));
            booth.setMobile(cursor.getString(cursor.getColumnIndex(COL_booth_mobile)));
            booth.setEmail(cursor.getString(cursor.getColumnIndex(COL_booth_email)));
            booth.setCount(cursor.getString(cursor.getColumnIndex(COL_booth_account)));
        }
        
        cursor.close();
        db.close();
 
        return booth;
    }

    /**
     * Empties the booth table in one delete. No method here removes a single booth.
     */
    public void clearBooths() {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
        
        // delete all rows in a table
        db.delete(TABLE_booth, null, null);
        db.close();
    }

	// END OF booth
    
    // START OF setting 

    /**
     * @return the first row of the setting table
     */
    public Message getSetting() {
        // Copies the first setting row. setting_id is handed to setKind as text, for example "1",
        // setting_key goes to setSender and help_main goes to setRecipient. If the table is empty,
        // the Message is returned as constructed.
        Message setting = new Message();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + TABLE_setting,
                null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
        	setting.setKind(cursor.getString(cursor.getColumnIndex(COL_setting_id)));
          	setting.setActivateCode(cursor.getString(cursor.getColumnIndex(COL_setting_activate_code)));
          	setting.setSender(cursor.getString(cursor.getColumnIndex(COL_setting_language)));
          	setting.setRecipient(cursor.getString(cursor.getColumnIndex(COL_setting_help_main)));
          	setting.setStateId(cursor.getString(cursor.getColumnIndex(COL_setting_help_stateId)));
          	setting.setCityId(cursor.getString(cursor.getColumnIndex(COL_setting_help_cityId)));
        }
        cursor.close();
        
        db.close();
        return setting;
    }
    
    /**
     * Returns the number of setting rows. insertSetting adds one row per call and nothing here
     * deletes them, so the value is how many times it has run since the table was created.
     */
    public int countSettings() {
        String selectQuery = "SELECT * FROM " + TABLE_setting;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
       
        count = cursor.getCount();
        
        cursor.close();
        db.close();
        
        return count;
    }

    /**
     * Selects only the setting_key column from the first row. "" comes back only when there is no
     * setting row; a row whose column holds SQL NULL returns null, since getString gives null for
     * NULL.
     */
    public String getSettingKey() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT " + COL_setting_language + " FROM " + TABLE_setting,
                null);
        cursor.moveToFirst();

        String key = "";
        if (cursor.getCount() > 0) {
            key = cursor.getString(cursor.getColumnIndex(COL_setting_language));
        }
        cursor.close();
        
        db.close();
        return key;
    }

    /**
     * Follows the same pattern as getSettingKey: "" for an empty table, otherwise the first row's
     * help_main, which may be null.
     */
    public String getSettingHelpMain() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT " + COL_setting_help_main + " FROM " + TABLE_setting,
                null);
        cursor.moveToFirst();

        String helpmain = "";
        if (cursor.getCount() > 0) {
        	helpmain = cursor.getString(cursor.getColumnIndex(COL_setting_help_main));
        }
        cursor.close();
        
        db.close();
        return helpmain;
    }
 
    /**
     * Always targets setting_id 1. db.update returns the number of changed rows: 1 when that row
     * exists, or 0 when insertSetting has not run yet, in which case the value is not stored
     * anywhere.
     */
    public int updateSettingStateId(String state_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_setting_help_stateId, state_id);

        // updating row
        return db.update(TABLE_setting, values, COL_setting_id + " = ?",
                new String[] { String.valueOf(1) });
    }

    /**
     * Has the same contract as updateSettingStateId, but writes the city column; it returns 1 or 0
     * depending on whether row 1 exists.
     */
    public int updateSettingCityId(String city_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_setting_help_cityId, city_id);

        // updating row
        return db.update(TABLE_setting, values, COL_setting_id + " = ?",
                new String[] { String.valueOf(1) });
    }

    /**
     * Writes the setting_key column that getSettingKey returns. It returns 0 if row 1 is missing,
     * and nothing is inserted in that case.
     */
    public int updateSettingLanguage(String language) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_setting_language, language);

        // updating row
        return db.update(TABLE_setting, values, COL_setting_id + " = ?",
                new String[] { String.valueOf(1) });
    }

    /**
     * Writes help_main, which getSettingHelpMain and getSetting read back. The return is 0 or 1.
     */
    public int updateSettingHelpMain(String help_main) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_setting_help_main, help_main);

        // updating row
        return db.update(TABLE_setting, values, COL_setting_id + " = ?",
                new String[] { String.valueOf(1) });
    }

    /**
     * Writes the activation code of row 1 only. The return is 0 or 1, and other setting rows are
     * never touched.
     */
    public int updateSettingActivateCode(String activate_code) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_setting_activate_code, activate_code);

        // updating row
        return db.update(TABLE_setting, values, COL_setting_id + " = ?",
                new String[] { String.valueOf(1) });
    }
 
    /**
     * Adds a new row on each call rather than replacing one. Because setting_id autoincrements,
     * the first call on a new table creates row 1, the one the update methods change, while later
     * calls add rows 2, 3 and so on that those updates never reach.
     */
    public void insertSetting(String activate_code,
    		String language, String help_main, String help_state_id, String help_city_id) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(COL_setting_activate_code, activate_code);
        values.put(COL_setting_language, language);
        values.put(COL_setting_help_main, help_main);
        values.put(COL_setting_help_stateId, help_state_id);
        values.put(COL_setting_help_cityId, help_city_id);

        // Inserting Row
        db.insert(TABLE_setting, null, values);
        db.close(); // Closing database connection
    }
 
    // END OF setting
    
    // START OF states
    
    public void insertDefaultStates() {
    	// Adds 31 rows with the explicit ids "1" to "31", each through its own insertState call.
    	// That makes 31 separate open, insert and close rounds with no shared transaction. Because
    	// the ids are primary keys, a second run fails every insert with -1 and the table stays at
    	// 31 rows.
    	insertState("1", "\u0622\u0630\u0631\u0628\u0627\u064a\u062c\u0627\u0646 \u0634\u0631\u0642\u064a");
    	insertState("2", "\u0622\u0630\u0631\u0628\u0627\u064a\u062c\u0627\u0646 \u063a\u0631\u0628\u064a");
    	insertState("3", "\u0627\u0631\u062f\u0628\u064a\u0644");
    	insertState("4", "\u0627\u0635\u0641\u0647\u0627\u0646");
    	insertState("5", "\u0627\u0644\u0628\u0631\u0632");
    	insertState("6", "\u0627\u064a\u0644\u0627\u0645");
    	insertState("7", "\u0628\u0648\u0634\u0647\u0631");
    	insertState("8", "\u062a\u0647\u0631\u0627\u0646");
    	insertState("9", "\u0686\u0647\u0627\u0631\u0645\u062d\u0627\u0644 \u0628\u062e\u062a\u064a\u0627\u0631\u064a");
    	insertState("10", "\u062e\u0631\u0627\u0633\u0627\u0646 \u062c\u0646\u0648\u0628\u064a");
    	insertState("11", "\u062e\u0631\u0627\u0633\u0627\u0646 \u0631\u0636\u0648\u064a");
    	insertState("12", "\u062e\u0631\u0627\u0633\u0627\u0646 \u0634\u0645\u0627\u0644\u064a");
    	insertState("13", "\u062e\u0648\u0632\u0633\u062a\u0627\u0646");
    	insertState("14", "\u0632\u0646\u062c\u0627\u0646");
    	insertState("15", "\u0633\u0645\u0646\u0627\u0646");
    	insertState("16", "\u0633\u064a\u0633\u062a\u0627\u0646 \u0648 \u0628\u0644\u0648\u0686\u0633\u062a\u0627\u0646");
    	insertState("17", "\u0641\u0627\u0631\u0633");
    	insertState("18", "\u0642\u0632\u0648\u064a\u0646");
    	insertState("19", "\u0642\u0645");
    	insertState("20", "\u0643\u0631\u062f\u0633\u062a\u0627\u0646");
    	insertState("21", "\u0643\u0631\u0645\u0627\u0646");
    	insertState("22", "\u0643\u0631\u0645\u0627\u0646\u0634\u0627\u0647");
    	insertState("23", "\u0643\u0647\u0643\u064a\u0644\u0648\u064a\u0647 \u0648 \u0628\u0648\u064a\u0631\u0627\u062d\u0645\u062f");
    	insertState("24", "\u06af\u0644\u0633\u062a\u0627\u0646");
    	insertState("25", "\u06af\u064a\u0644\u0627\u0646");
    	insertState("26", "\u0644\u0631\u0633\u062a\u0627\u0646");
    	insertState("27", "\u0645\u0627\u0632\u0646\u062f\u0631\u0627\u0646");
    	insertState("28", "\u0645\u0631\u0643\u0632\u064a");
    	insertState("29", "\u0647\u0631\u0645\u0632\u06af\u0627\u0646");
    	insertState("30", "\u0647\u0645\u062f\u0627\u0646");
    	insertState("31", "\u064a\u0632\u062f");
    }

    /**
     * The id is written explicitly rather than left to AUTOINCREMENT, which is what lets a city's
     * state_id text, such as "8", line up with a state row. If the id is already taken, insert
     * returns -1 and the existing name stays.
     */
    public void insertState(String id, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(COL_state_id, id);
        values.put(COL_state_name, name);

        // Inserting Row
        db.insert(TABLE_states, null, values);
        db.close(); // Closing database connection
    }

    /**
     * The state id goes into the pair's name and the state name into its value, the same pairing
     * as listStates. An unknown id returns the new, unfilled pair.
     */
    public NameValuePair findStateById(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_states + " WHERE " + COL_state_id + "=?";
 
        NameValuePair state = new NameValuePair();
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        cursor.moveToFirst();
 
        if (cursor.getCount() > 0) {
            state.setName(cursor.getString(cursor.getColumnIndex(COL_state_id)));
            state.setValue(cursor.getString(cursor.getColumnIndex(COL_state_name)));
        }
        
        cursor.close();
        db.close();
 
        return state;
    }

    /**
     * Counts the rows of states, which is 31 after one run of insertDefaultStates on an empty
     * table.
     */
    public int countStates() {
        String selectQuery = "SELECT * FROM " + TABLE_states;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
       
        count = cursor.getCount();
        
        cursor.close();
        db.close();
        
        return count;
    }

    /**
     * Returns a raw ArrayList whose elements are NameValuePair. ORDER BY on the INTEGER key sorts
     * numerically, so 10 follows 9 rather than 1. An empty table gives an empty list, not null.
     */
    public ArrayList listStates() {
        ArrayList states = new ArrayList();
      
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
           
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_states + " ORDER BY " + COL_state_id + " ASC", null);
        // moveToFirst returns false on an empty cursor, so the do-while body, which reads before
        // it checks, only runs when at least one row exists.
        if (cursor.moveToFirst()) {
            do {
                NameValuePair state = new NameValuePair();
                
                state.setName(cursor.getString(cursor.getColumnIndex(COL_state_id)));
                state.setValue(cursor.getString(cursor.getColumnIndex(COL_state_name)));
                
                // Adding state to list
                states.add(state);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
           
        // close db
        db.close();
           
        // return states list
        return states;
    }

    // END OF states
    
    // START OF cities
    
    public void insertDefaultCities() {
    	// Adds 453 cities in state order: 25 rows with state_id "1", then state "2" and so on up
    	// to "31". On an empty table they take city_id 1 to 453, so the 26th call, the first for
    	// state "2", gets city_id 26. No column is unique, so a second run doubles the table to
    	// 906 rows.
    	insertCity("1", "\u0622\u0630\u0631 \u0634\u0647\u0631");
    	insertCity("1", "\u0627\u0633\u0643\u0648");
    	insertCity("1", "\u0627\u0647\u0631");
    	insertCity("1", "\u0628\u0633\u062a\u0627\u0646 \u0622\u0628\u0627\u062f");
    	insertCity("1", "\u0628\u0646\u0627\u0628");
    	insertCity("1", "\u0628\u0646\u062f\u0631 \u0634\u0631\u0641\u062e\u0627\u0646\u0647");
    	insertCity("1", "\u062a\u0628\u0631\u064a\u0632");
    	insertCity("1", "\u062a\u0633\u0648\u062c");
    	insertCity("1", "\u062c\u0644\u0641\u0627");
    	insertCity("1", "\u0633\u0631\u0627\u0628");
    	insertCity("1", "\u0634\u0628\u0633\u062a\u0631");
    	insertCity("1", "\u0635\u0648\u0641\u064a\u0627\u0646");
    	insertCity("1", "\u0639\u062c\u0628\u0634\u064a\u0631");
    	insertCity("1", "\u0642\u0631\u0647 \u0622\u063a\u0627\u062c");
    	insertCity("1", "\u0643\u0644\u064a\u0628\u0631");
    	insertCity("1", "\u0643\u0646\u062f\u0648\u0627\u0646");
    	insertCity("1", "\u0645\u0631\u0627\u063a\u0647");
    	insertCity("1", "\u0645\u0631\u0646\u062f");
    	insertCity("1", "\u0645\u0644\u0643\u0627\u0646");
    	insertCity("1", "\u0645\u0645\u0642\u0627\u0646");
    	insertCity("1", "\u0645\u064a\u0627\u0646\u0647");
    	insertCity("1", "\u0647\u0627\u062f\u064a\u0634\u0647\u0631");
    	insertCity("1", "\u0647\u0631\u064a\u0633");
    	insertCity("1", "\u0647\u0634\u062a\u0631\u0648\u062f");
    	insertCity("1", "\u0648\u0631\u0632\u0642\u0627\u0646");
    	insertCity("2", "\u0627\u0631\u0648\u0645\u064a\u0647");
    	insertCity("2", "\u0627\u0634\u0646\u0648\u064a\u0647");
    	insertCity("2", "\u0628\u0627\u0632\u0631\u06af\u0627\u0646");
    	insertCity("2", "\u0628\u0648\u0643\u0627\u0646");
    	insertCity("2", "\u067e\u0644\u062f\u0634\u062a");
    	insertCity("2", "\u067e\u064a\u0631\u0627\u0646\u0634\u0647\u0631");
    	insertCity("2", "\u062a\u0643\u0627\u0628");
    	insertCity("2", "\u062e\u0648\u064a");
    	insertCity("2", "\u0633\u0631\u062f\u0634\u062a");
    	insertCity("2", "\u0633\u0644\u0645\u0627\u0633");
    	insertCity("2", "\u0633\u064a\u0647 \u0686\u0634\u0645\u0647- \u0686\u0627\u0644\u062f\u0631\u0627\u0646");
    	insertCity("2", "\u0633\u064a\u0645\u064a\u0646\u0647");
    	insertCity("2", "\u0634\u0627\u0647\u064a\u0646 \u062f\u0698");
    	insertCity("2", "\u0634\u0648\u0637");
    	insertCity("2", "\u0645\u0627\u0643\u0648");
    	insertCity("2", "\u0645\u0647\u0627\u0628\u0627\u062f");
    	insertCity("2", "\u0645\u064a\u0627\u0646\u062f\u0648\u0622\u0628");
    	insertCity("2", "\u0646\u0642\u062f\u0647");
    	insertCity("3", "\u0627\u0631\u062f\u0628\u064a\u0644");
    	insertCity("3", "\u0628\u064a\u0644\u0647 \u0633\u0648\u0627\u0631");
    	insertCity("3", "\u067e\u0627\u0631\u0633 \u0622\u0628\u0627\u062f");
    	insertCity("3", "\u062e\u0644\u062e\u0627\u0644");
    	insertCity("3", "\u0633\u0631\u0639\u064a\u0646");
    	insertCity("3", "\u0643\u064a\u0648\u064a (\u0643\u0648\u062b\u0631)");
    	insertCity("3", "\u06af\u0631\u0645\u064a (\u0645\u063a\u0627\u0646)");
    	insertCity("3", "\u0645\u0634\u06af\u064a\u0646 \u0634\u0647\u0631");
    	insertCity("3", "\u0645\u063a\u0627\u0646 (\u0633\u0645\u0646\u0627\u0646)");
    	insertCity("3", "\u0646\u0645\u064a\u0646");
    	insertCity("3", "\u0646\u064a\u0631");
    	insertCity("4", "\u0622\u0631\u0627\u0646 \u0648 \u0628\u064a\u062f\u06af\u0644");
    	insertCity("4", "\u0627\u0631\u062f\u0633\u062a\u0627\u0646");
    	insertCity("4", "\u0627\u0635\u0641\u0647\u0627\u0646");
    	insertCity("4", "\u0628\u0627\u063a \u0628\u0647\u0627\u062f\u0631\u0627\u0646");
    	insertCity("4", "\u062a\u064a\u0631\u0627\u0646");
    	insertCity("4", "\u062e\u0645\u064a\u0646\u064a \u0634\u0647\u0631");
    	insertCity("4", "\u062e\u0648\u0627\u0646\u0633\u0627\u0631");
    	insertCity("4", "\u062f\u0647\u0627\u0642\u0627\u0646");
    	insertCity("4", "\u062f\u0648\u0644\u062a \u0622\u0628\u0627\u062f-\u0627\u0635\u0641\u0647\u0627\u0646");
    	insertCity("4", "\u0632\u0631\u064a\u0646 \u0634\u0647\u0631");
    	insertCity("4", "\u0632\u064a\u0628\u0627\u0634\u0647\u0631 (\u0645\u062d\u0645\u062f\u064a\u0647)");
    	insertCity("4", "\u0633\u0645\u064a\u0631\u0645");
    	insertCity("4", "\u0634\u0627\u0647\u064a\u0646 \u0634\u0647\u0631");
    	insertCity("4", "\u0634\u0647\u0631\u0636\u0627");
    	insertCity("4", "\u0641\u0631\u064a\u062f\u0646");
    	insertCity("4", "\u0641\u0631\u064a\u062f\u0648\u0646 \u0634\u0647\u0631");
    	insertCity("4", "\u0641\u0644\u0627\u0648\u0631\u062c\u0627\u0646");
    	insertCity("4", "\u0641\u0648\u0644\u0627\u062f \u0634\u0647\u0631");
    	insertCity("4", "\u0642\u0647\u062f\u0631\u064a\u062c\u0627\u0646");
    	insertCity("4", "\u0643\u0627\u0634\u0627\u0646");
    	insertCity("4", "\u06af\u0644\u067e\u0627\u064a\u06af\u0627\u0646");
    	insertCity("4", "\u06af\u0644\u062f\u0634\u062a \u0627\u0635\u0641\u0647\u0627\u0646");
    	insertCity("4", "\u06af\u0644\u062f\u0634\u062a \u0645\u0631\u0643\u0632\u064a");
    	insertCity("4", "\u0645\u0628\u0627\u0631\u0643\u0647 \u0627\u0635\u0641\u0647\u0627\u0646");
    	insertCity("4", "\u0645\u0647\u0627\u0628\u0627\u062f-\u0627\u0635\u0641\u0647\u0627\u0646");
    	insertCity("4", "\u0646\u0627\u064a\u064a\u0646");
    	insertCity("4", "\u0646\u062c\u0641 \u0622\u0628\u0627\u062f");
    	insertCity("4", "\u0646\u0637\u0646\u0632");
    	insertCity("4", "\u0647\u0631\u0646\u062f");
    	insertCity("5", "\u0622\u0633\u0627\u0631\u0627");
    	insertCity("5", "\u0627\u0634\u062a\u0647\u0627\u0631\u062f");
    	insertCity("5", "\u0634\u0647\u0631 \u062c\u062f\u064a\u062f \u0647\u0634\u062a\u06af\u0631\u062f");
    	insertCity("5", "\u0637\u0627\u0644\u0642\u0627\u0646");
    	insertCity("5", "\u0643\u0631\u062c");
    	insertCity("5", "\u06af\u0644\u0633\u062a\u0627\u0646 \u062a\u0647\u0631\u0627\u0646");
    	insertCity("5", "\u0646\u0638\u0631\u0622\u0628\u0627\u062f");
    	insertCity("5", "\u0647\u0634\u062a\u06af\u0631\u062f");
    	insertCity("6", "\u0622\u0628\u062f\u0627\u0646\u0627\u0646");
    	insertCity("6", "\u0627\u064a\u0644\u0627\u0645");
    	insertCity("6", "\u0627\u064a\u0648\u0627\u0646");
    	insertCity("6", "\u062f\u0631\u0647 \u0634\u0647\u0631");
    	insertCity("6", "\u062f\u0647\u0644\u0631\u0627\u0646");
    	insertCity("6", "\u0633\u0631\u0627\u0628\u0644\u0647");
    	insertCity("6", "\u0634\u064a\u0631\u0648\u0627\u0646 \u0686\u0631\u062f\u0627\u0648\u0644");
    	insertCity("6", "\u0645\u0647\u0631\u0627\u0646");
    	insertCity("7", "\u0622\u0628\u067e\u062e\u0634");
    	insertCity("7", "\u0627\u0647\u0631\u0645");
    	insertCity("7", "\u0628\u0631\u0627\u0632\u062c\u0627\u0646");
    	insertCity("7", "\u0628\u0646\u062f\u0631 \u062f\u064a\u0631");
    	insertCity("7", "\u0628\u0646\u062f\u0631 \u062f\u064a\u0644\u0645");
    	insertCity("7", "\u0628\u0646\u062f\u0631 \u0643\u0646\u06af\u0627\u0646");
    	insertCity("7", "\u0628\u0646\u062f\u0631 \u06af\u0646\u0627\u0648\u0647");
    	insertCity("7", "\u0628\u0648\u0634\u0647\u0631");
    	insertCity("7", "\u062a\u0646\u06af\u0633\u062a\u0627\u0646");
    	insertCity("7", "\u062c\u0632\u064a\u0631\u0647 \u062e\u0627\u0631\u0643");
    	insertCity("7", "\u062c\u0645 (\u0648\u0644\u0627\u064a\u062a)");
    	insertCity("7", "\u062e\u0648\u0631\u0645\u0648\u062c");
    	insertCity("7", "\u062f\u0634\u062a\u0633\u062a\u0627\u0646 - \u0634\u0628\u0627\u0646\u06a9\u0627\u0631\u0647");
    	insertCity("7", "\u062f\u0644\u0648\u0627\u0631");
    	insertCity("7", "\u0639\u0633\u0644\u0648\u064a\u0647");
    	insertCity("8", "\u0627\u0633\u0644\u0627\u0645\u0634\u0647\u0631");
    	insertCity("8", "\u0628\u0648\u0645\u0647\u0646");
    	insertCity("8", "\u067e\u0627\u0643\u062f\u0634\u062a");
    	insertCity("8", "\u062a\u0647\u0631\u0627\u0646");
    	insertCity("8", "\u0686\u0647\u0627\u0631\u062f\u0627\u0646\u06af\u0647");
    	insertCity("8", "\u062f\u0645\u0627\u0648\u0646\u062f");
    	insertCity("8", "\u0631\u0648\u062f\u0647\u0646");
    	insertCity("8", "\u0631\u064a");
    	insertCity("8", "\u0634\u0631\u064a\u0641 \u0622\u0628\u0627\u062f");
    	insertCity("8", "\u0634\u0647\u0631 \u0631\u0628\u0627\u0637 \u0643\u0631\u064a\u0645");
    	insertCity("8", "\u0634\u0647\u0631 \u0634\u0647\u0631\u064a\u0627\u0631");
    	insertCity("8", "\u0641\u0634\u0645");
    	insertCity("8", "\u0641\u064a\u0631\u0648\u0632\u0643\u0648\u0647");
    	insertCity("8", "\u0642\u062f\u0633");
    	insertCity("8", "\u0643\u0647\u0631\u064a\u0632\u0643");
    	insertCity("8", "\u0644\u0648\u0627\u0633\u0627\u0646 \u0628\u0632\u0631\u06af");
    	insertCity("8", "\u0645\u0644\u0627\u0631\u062f");
    	insertCity("8", "\u0648\u0631\u0627\u0645\u064a\u0646");
    	insertCity("9", "\u0627\u0631\u062f\u0644");
    	insertCity("9", "\u0628\u0631\u0648\u062c\u0646");
    	insertCity("9", "\u0686\u0644\u06af\u0631\u062f (\u0643\u0648\u0647\u0631\u0646\u06af)");
    	insertCity("9", "\u0633\u0627\u0645\u0627\u0646");
    	insertCity("9", "\u0634\u0647\u0631\u0643\u0631\u062f");
    	insertCity("9", "\u0641\u0627\u0631\u0633\u0627\u0646");
    	insertCity("9", "\u0644\u0631\u062f\u06af\u0627\u0646");
    	insertCity("10", "\u0628\u0634\u0631\u0648\u064a\u0647");
    	insertCity("10", "\u0628\u064a\u0631\u062c\u0646\u062f");
    	insertCity("10", "\u062e\u0636\u0631\u064a");
    	insertCity("10", "\u062e\u0648\u0633\u0641");
    	insertCity("10", "\u0633\u0631\u0627\u064a\u0627\u0646");
    	insertCity("10", "\u0633\u0631\u0628\u064a\u0634\u0647");
    	insertCity("10", "\u0637\u0628\u0633");
    	insertCity("10", "\u0641\u0631\u062f\u0648\u0633");
    	insertCity("10", "\u0642\u0627\u0626\u0646");
    	insertCity("10", "\u0646\u0647\u0628\u0646\u062f\u0627\u0646");
    	insertCity("11", "\u0628\u062c\u0633\u062a\u0627\u0646");
    	insertCity("11", "\u0628\u0631\u062f\u0633\u0643\u0646");
    	insertCity("11", "\u062a\u0627\u064a\u0628\u0627\u062f");
    	insertCity("11", "\u062a\u0631\u0628\u062a \u062c\u0627\u0645");
    	insertCity("11", "\u062a\u0631\u0628\u062a \u062d\u064a\u062f\u0631\u064a\u0647");
    	insertCity("11", "\u062c\u063a\u062a\u0627\u064a");
    	insertCity("11", "\u062c\u0648\u064a\u0646");
    	insertCity("11", "\u0686\u0646\u0627\u0631\u0627\u0646");
    	insertCity("11", "\u062e\u0644\u064a\u0644 \u0622\u0628\u0627\u062f");
    	insertCity("11", "\u062e\u0648\u0627\u0641");
    	insertCity("11", "\u062f\u0631\u06af\u0632");
    	insertCity("11", "\u0631\u0634\u062a\u062e\u0648\u0627\u0631");
    	insertCity("11", "\u0633\u0628\u0632\u0648\u0627\u0631");
    	insertCity("11", "\u0633\u0631\u062e\u0633");
    	insertCity("11", "\u0637\u0628\u0633");
    	insertCity("11", "\u0637\u0631\u0642\u0628\u0647");
    	insertCity("11", "\u0641\u0631\u064a\u0645\u0627\u0646");
    	insertCity("11", "\u0642\u0648\u0686\u0627\u0646");
    	insertCity("11", "\u0643\u0627\u0634\u0645\u0631");
    	insertCity("11", "\u0643\u0644\u0627\u062a");
    	insertCity("11", "\u06af\u0646\u0627\u0628\u0627\u062f");
    	insertCity("11", "\u0645\u0634\u0647\u062f");
    	insertCity("11", "\u0646\u064a\u0634\u0627\u0628\u0648\u0631");
    	insertCity("12", "\u0622\u0634\u062e\u0627\u0646\u0647\u060c \u0645\u0627\u0646\u0647 \u0648 \u0633\u0645\u0631\u0642\u0627\u0646");
    	insertCity("12", "\u0627\u0633\u0641\u0631\u0627\u064a\u0646");
    	insertCity("12", "\u0628\u062c\u0646\u0648\u0631\u062f");
    	insertCity("12", "\u062c\u0627\u062c\u0631\u0645");
    	insertCity("12", "\u0634\u064a\u0631\u0648\u0627\u0646");
    	insertCity("12", "\u0641\u0627\u0631\u0648\u062c");
    	insertCity("13", "\u0622\u0628\u0627\u062f\u0627\u0646");
    	insertCity("13", "\u0627\u0645\u064a\u062f\u064a\u0647");
    	insertCity("13", "\u0627\u0646\u062f\u064a\u0645\u0634\u0643");
    	insertCity("13", "\u0627\u0647\u0648\u0627\u0632");
    	insertCity("13", "\u0627\u064a\u0630\u0647");
    	insertCity("13", "\u0628\u0627\u063a \u0645\u0644\u0643");
    	insertCity("13", "\u0628\u0633\u062a\u0627\u0646");
    	insertCity("13", "\u0628\u0646\u062f\u0631 \u0645\u0627\u0647\u0634\u0647\u0631");
    	insertCity("13", "\u0628\u0646\u062f\u0631\u0627\u0645\u0627\u0645 \u062e\u0645\u064a\u0646\u064a");
    	insertCity("13", "\u0628\u0647\u0628\u0647\u0627\u0646");
    	insertCity("13", "\u062e\u0631\u0645\u0634\u0647\u0631");
    	insertCity("13", "\u062f\u0632\u0641\u0648\u0644");
    	insertCity("13", "\u0631\u0627\u0645\u0634\u064a\u0631");
    	insertCity("13", "\u0631\u0627\u0645\u0647\u0631\u0645\u0632");
    	insertCity("13", "\u0633\u0648\u0633\u0646\u06af\u0631\u062f");
    	insertCity("13", "\u0634\u0627\u062f\u06af\u0627\u0646");
    	insertCity("13", "\u0634\u0648\u0634");
    	insertCity("13", "\u0634\u0648\u0634\u062a\u0631");
    	insertCity("13", "\u0644\u0627\u0644\u064a");
    	insertCity("13", "\u0645\u0633\u062c\u062f \u0633\u0644\u064a\u0645\u0627\u0646");
    	insertCity("13", "\u0647\u0646\u062f\u064a\u062c\u0627\u0646");
    	insertCity("13", "\u0647\u0648\u064a\u0632\u0647");
    	insertCity("14", "\u0622\u0628 \u0628\u0631 (\u0637\u0627\u0631\u0645)");
    	insertCity("14", "\u0627\u0628\u0647\u0631");
    	insertCity("14", "\u062e\u0631\u0645\u062f\u0631\u0647");
    	insertCity("14", "\u0632\u0631\u064a\u0646 \u0622\u0628\u0627\u062f (\u0627\u064a\u062c\u0631\u0648\u062f)");
    	insertCity("14", "\u0632\u0646\u062c\u0627\u0646");
    	insertCity("14", "\u0642\u064a\u062f\u0627\u0631 (\u062e\u062f\u0627 \u0628\u0646\u062f\u0647)");
    	insertCity("14", "\u0645\u0627\u0647\u0646\u0634\u0627\u0646");
    	insertCity("15", "\u0627\u064a\u0648\u0627\u0646\u0643\u064a");
    	insertCity("15", "\u0628\u0633\u0637\u0627\u0645");
    	insertCity("15", "\u062f\u0627\u0645\u063a\u0627\u0646");
    	insertCity("15", "\u0633\u0631\u062e\u0647");
    	insertCity("15", "\u0633\u0645\u0646\u0627\u0646");
    	insertCity("15", "\u0634\u0627\u0647\u0631\u0648\u062f");
    	insertCity("15", "\u0634\u0647\u0645\u064a\u0631\u0632\u0627\u062f");
    	insertCity("15", "\u06af\u0631\u0645\u0633\u0627\u0631");
    	insertCity("15", "\u0645\u0647\u062f\u064a\u0634\u0647\u0631");
    	insertCity("16", "\u0627\u064a\u0631\u0627\u0646\u0634\u0647\u0631");
    	insertCity("16", "\u0686\u0627\u0628\u0647\u0627\u0631");
    	insertCity("16", "\u062e\u0627\u0634");
    	insertCity("16", "\u0631\u0627\u0633\u0643");
    	insertCity("16", "\u0632\u0627\u0628\u0644");
    	insertCity("16", "\u0632\u0627\u0647\u062f\u0627\u0646");
    	insertCity("16", "\u0633\u0631\u0627\u0648\u0627\u0646");
    	insertCity("16", "\u0633\u0631\u0628\u0627\u0632");
    	insertCity("16", "\u0645\u064a\u0631\u062c\u0627\u0648\u0647");
    	insertCity("16", "\u0646\u064a\u0643\u0634\u0647\u0631");
    	insertCity("17", "\u0622\u0628\u0627\u062f\u0647");
    	insertCity("17", "\u0622\u0628\u0627\u062f\u0647 \u0637\u0634\u0643");
    	insertCity("17", "\u0627\u0631\u062f\u0643\u0627\u0646");
    	insertCity("17", "\u0627\u0631\u0633\u0646\u062c\u0627\u0646");
    	insertCity("17", "\u0627\u0633\u062a\u0647\u0628\u0627\u0646");
    	insertCity("17", "\u0627\u0634\u0643\u0646\u0627\u0646");
    	insertCity("17", "\u0627\u0642\u0644\u064a\u062f");
    	insertCity("17", "\u0627\u0648\u0632");
    	insertCity("17", "\u0627\u064a\u062c");
    	insertCity("17", "\u0627\u064a\u0632\u062f \u062e\u0648\u0627\u0633\u062a");
    	insertCity("17", "\u0628\u0627\u0628 \u0627\u0646\u0627\u0631");
    	insertCity("17", "\u0628\u0627\u0644\u0627\u062f\u0647");
    	insertCity("17", "\u0628\u0646\u0627\u0631\u0648\u064a\u0647");
    	insertCity("17", "\u0628\u0647\u0645\u0646");
    	insertCity("17", "\u0628\u0648\u0627\u0646\u0627\u062a");
    	insertCity("17", "\u0628\u064a\u0631\u0645");
    	insertCity("17", "\u0628\u064a\u0636\u0627");
    	insertCity("17", "\u062c\u0646\u062a \u0634\u0647\u0631");
    	insertCity("17", "\u062c\u0647\u0631\u0645");
    	insertCity("17", "\u062d\u0627\u062c\u064a \u0622\u0628\u0627\u062f-\u0632\u0631\u064a\u0646 \u062f\u0634\u062a");
    	insertCity("17", "\u062e\u0627\u0648\u0631\u0627\u0646");
    	insertCity("17", "\u062e\u0631\u0627\u0645\u0647");
    	insertCity("17", "\u062e\u0634\u062a");
    	insertCity("17", "\u062e\u0641\u0631");
    	insertCity("17", "\u062e\u0646\u062c");
    	insertCity("17", "\u062e\u0648\u0631");
    	insertCity("17", "\u062f\u0627\u0631\u0627\u0628");
    	insertCity("17", "\u0631\u0648\u0646\u064a\u0632 \u0639\u0644\u064a\u0627");
    	insertCity("17", "\u0632\u0627\u0647\u062f\u0634\u0647\u0631");
    	insertCity("17", "\u0632\u0631\u0642\u0627\u0646");
    	insertCity("17", "\u0633\u062f\u0647");
    	insertCity("17", "\u0633\u0631\u0648\u0633\u062a\u0627\u0646");
    	insertCity("17", "\u0633\u0639\u0627\u062f\u062a \u0634\u0647\u0631");
    	insertCity("17", "\u0633\u0648\u0631\u0645\u0642");
    	insertCity("17", "\u0634\u0634\u062f\u0647");
    	insertCity("17", "\u0634\u064a\u0631\u0627\u0632");
    	insertCity("17", "\u0635\u063a\u0627\u062f");
    	insertCity("17", "\u0635\u0641\u0627\u0634\u0647\u0631");
    	insertCity("17", "\u0639\u0644\u0627\u0621 \u0645\u0631\u0648\u062f\u0634\u062a");
    	insertCity("17", "\u0639\u0646\u0628\u0631");
    	insertCity("17", "\u0641\u0631\u0627\u0634\u0628\u0646\u062f");
    	insertCity("17", "\u0641\u0633\u0627");
    	insertCity("17", "\u0641\u064a\u0631\u0648\u0632 \u0622\u0628\u0627\u062f");
    	insertCity("17", "\u0642\u0627\u0626\u0645\u064a\u0647");
    	insertCity("17", "\u0642\u0627\u062f\u0631 \u0622\u0628\u0627\u062f");
    	insertCity("17", "\u0642\u0637\u0628 \u0622\u0628\u0627\u062f");
    	insertCity("17", "\u0642\u064a\u0631");
    	insertCity("17", "\u0643\u0627\u0632\u0631\u0648\u0646");
    	insertCity("17", "\u0643\u0646\u0627\u0631 \u062a\u062e\u062a\u0647");
    	insertCity("17", "\u06af\u0631\u0627\u0634");
    	insertCity("17", "\u0644\u0627\u0631");
    	insertCity("17", "\u0644\u0627\u0645\u0631\u062f");
    	insertCity("17", "\u0644\u067e\u0648\u0626\u064a");
    	insertCity("17", "\u0644\u0637\u064a\u0641\u064a");
    	insertCity("17", "\u0645\u0628\u0627\u0631\u0643 \u0622\u0628\u0627\u062f \u062f\u064a\u0632");
    	insertCity("17", "\u0645\u0631\u0648\u062f\u0634\u062a");
    	insertCity("17", "\u0645\u0634\u0643\u0627\u0646");
    	insertCity("17", "\u0645\u0635\u064a\u0631");
    	insertCity("17", "\u0645\u0647\u0631 \u0641\u0627\u0631\u0633(\u06af\u0644\u0647 \u062f\u0627\u0631)");
    	insertCity("17", "\u0645\u064a\u0645\u0646\u062f");
    	insertCity("17", "\u0646\u0648\u0628\u0646\u062f\u06af\u0627\u0646");
    	insertCity("17", "\u0646\u0648\u062f\u0627\u0646");
    	insertCity("17", "\u0646\u0648\u0631\u0622\u0628\u0627\u062f");
    	insertCity("17", "\u0646\u064a \u0631\u064a\u0632");
    	insertCity("17", "\u06a9\u0648\u0627\u0631");
    	insertCity("18", "\u0622\u0628\u064a\u0643");
    	insertCity("18", "\u0627\u0644\u0628\u0631\u0632");
    	insertCity("18", "\u0628\u0648\u0626\u064a\u0646 \u0632\u0647\u0631\u0627");
    	insertCity("18", "\u062a\u0627\u0643\u0633\u062a\u0627\u0646");
    	insertCity("18", "\u0642\u0632\u0648\u064a\u0646");
    	insertCity("18", "\u0645\u062d\u0645\u0648\u062f \u0622\u0628\u0627\u062f \u0646\u0645\u0648\u0646\u0647");
    	insertCity("19", "\u0642\u0645");
    	insertCity("20", "\u0628\u0627\u0646\u0647");
    	insertCity("20", "\u0628\u064a\u062c\u0627\u0631");
    	insertCity("20", "\u062f\u0647\u06af\u0644\u0627\u0646");
    	insertCity("20", "\u062f\u064a\u0648\u0627\u0646\u062f\u0631\u0647");
    	insertCity("20", "\u0633\u0642\u0632");
    	insertCity("20", "\u0633\u0646\u0646\u062f\u062c");
    	insertCity("20", "\u0642\u0631\u0648\u0647");
    	insertCity("20", "\u0643\u0627\u0645\u064a\u0627\u0631\u0627\u0646");
    	insertCity("20", "\u0645\u0631\u064a\u0648\u0627\u0646");
    	insertCity("21", "\u0628\u0627\u0628\u0643");
    	insertCity("21", "\u0628\u0627\u0641\u062a");
    	insertCity("21", "\u0628\u0631\u062f\u0633\u064a\u0631");
    	insertCity("21", "\u0628\u0645");
    	insertCity("21", "\u062c\u064a\u0631\u0641\u062a");
    	insertCity("21", "\u0631\u0627\u0648\u0631");
    	insertCity("21", "\u0631\u0641\u0633\u0646\u062c\u0627\u0646");
    	insertCity("21", "\u0632\u0631\u0646\u062f");
    	insertCity("21", "\u0633\u064a\u0631\u062c\u0627\u0646");
    	insertCity("21", "\u0643\u0631\u0645\u0627\u0646");
    	insertCity("21", "\u0643\u0647\u0646\u0648\u062c");
    	insertCity("21", "\u0645\u0646\u0648\u062c\u0627\u0646");
    	insertCity("22", "\u0627\u0633\u0644\u0627\u0645 \u0622\u0628\u0627\u062f \u063a\u0631\u0628");
    	insertCity("22", "\u067e\u0627\u0648\u0647");
    	insertCity("22", "\u062a\u0627\u0632\u0647 \u0622\u0628\u0627\u062f- \u062b\u0644\u0627\u062b \u0628\u0627\u0628\u0627\u062c\u0627\u0646\u064a");
    	insertCity("22", "\u062c\u0648\u0627\u0646\u0631\u0648\u062f");
    	insertCity("22", "\u0633\u0631 \u067e\u0644 \u0630\u0647\u0627\u0628");
    	insertCity("22", "\u0633\u0646\u0642\u0631 \u0643\u0644\u064a\u0627\u0626\u064a");
    	insertCity("22", "\u0635\u062d\u0646\u0647");
    	insertCity("22", "\u0642\u0635\u0631 \u0634\u064a\u0631\u064a\u0646");
    	insertCity("22", "\u0643\u0631\u0645\u0627\u0646\u0634\u0627\u0647");
    	insertCity("22", "\u0643\u0646\u06af\u0627\u0648\u0631");
    	insertCity("22", "\u06af\u064a\u0644\u0627\u0646 \u063a\u0631\u0628");
    	insertCity("22", "\u0647\u0631\u0633\u064a\u0646");
    	insertCity("23", "\u062f\u0647\u062f\u0634\u062a");
    	insertCity("23", "\u062f\u0648\u06af\u0646\u0628\u062f\u0627\u0646");
    	insertCity("23", "\u0633\u064a \u0633\u062e\u062a- \u062f\u0646\u0627");
    	insertCity("23", "\u06af\u0686\u0633\u0627\u0631\u0627\u0646");
    	insertCity("23", "\u064a\u0627\u0633\u0648\u062c");
    	insertCity("24", "\u0622\u0632\u0627\u062f \u0634\u0647\u0631");
    	insertCity("24", "\u0622\u0642 \u0642\u0644\u0627");
    	insertCity("24", "\u0627\u0646\u0628\u0627\u0631\u0622\u0644\u0648\u0645");
    	insertCity("24", "\u0627\u064a\u0646\u0686\u0647 \u0628\u0631\u0648\u0646");
    	insertCity("24", "\u0628\u0646\u062f\u0631 \u06af\u0632");
    	insertCity("24", "\u062a\u0631\u0643\u0645\u0646");
    	insertCity("24", "\u062c\u0644\u064a\u0646");
    	insertCity("24", "\u062e\u0627\u0646 \u0628\u0628\u064a\u0646");
    	insertCity("24", "\u0631\u0627\u0645\u064a\u0627\u0646");
    	insertCity("24", "\u0633\u0631\u062e\u0633 \u06a9\u0644\u0627\u062a\u0647");
    	insertCity("24", "\u0633\u064a\u0645\u064a\u0646 \u0634\u0647\u0631");
    	insertCity("24", "\u0639\u0644\u064a \u0622\u0628\u0627\u062f \u0643\u062a\u0648\u0644");
    	insertCity("24", "\u0641\u0627\u0636\u0644 \u0622\u0628\u0627\u062f");
    	insertCity("24", "\u0643\u0631\u062f\u0643\u0648\u064a");
    	insertCity("24", "\u0643\u0644\u0627\u0644\u0647");
    	insertCity("24", "\u06af\u0627\u0644\u064a\u06a9\u0634");
    	insertCity("24", "\u06af\u0631\u06af\u0627\u0646");
    	insertCity("24", "\u06af\u0645\u064a\u0634 \u062a\u067e\u0647");
    	insertCity("24", "\u06af\u0646\u0628\u062f \u0643\u0627\u0648\u0648\u0633");
    	insertCity("24", "\u0645\u0631\u0627\u0648\u0647 \u062a\u067e\u0647");
    	insertCity("24", "\u0645\u064a\u0646\u0648 \u062f\u0634\u062a");
    	insertCity("24", "\u0646\u06af\u064a\u0646 \u0634\u0647\u0631");
    	insertCity("24", "\u0646\u0648\u062f\u0647 \u062e\u0627\u0646\u062f\u0648\u0632");
    	insertCity("24", "\u0646\u0648\u06a9\u0646\u062f\u0647");
    	insertCity("25", "\u0622\u0633\u062a\u0627\u0631\u0627");
    	insertCity("25", "\u0622\u0633\u062a\u0627\u0646\u0647 \u0627\u0634\u0631\u0641\u064a\u0647");
    	insertCity("25", "\u0627\u0645\u0644\u0634");
    	insertCity("25", "\u0628\u0646\u062f\u0631\u0627\u0646\u0632\u0644\u064a");
    	insertCity("25", "\u062e\u0645\u0627\u0645");
    	insertCity("25", "\u0631\u0634\u062a");
    	insertCity("25", "\u0631\u0636\u0648\u0627\u0646 \u0634\u0647\u0631");
    	insertCity("25", "\u0631\u0648\u062f \u0633\u0631");
    	insertCity("25", "\u0631\u0648\u062f\u0628\u0627\u0631");
    	insertCity("25", "\u0633\u064a\u0627\u0647\u0643\u0644");
    	insertCity("25", "\u0634\u0641\u062a");
    	insertCity("25", "\u0635\u0648\u0645\u0639\u0647 \u0633\u0631\u0627");
    	insertCity("25", "\u0641\u0648\u0645\u0646");
    	insertCity("25", "\u0643\u0644\u0627\u0686\u0627\u064a");
    	insertCity("25", "\u0644\u0627\u0647\u064a\u062c\u0627\u0646");
    	insertCity("25", "\u0644\u0646\u06af\u0631\u0648\u062f");
    	insertCity("25", "\u0644\u0648\u0634\u0627\u0646");
    	insertCity("25", "\u0645\u0627\u0633\u0627\u0644");
    	insertCity("25", "\u0645\u0627\u0633\u0648\u0644\u0647");
    	insertCity("25", "\u0645\u0646\u062c\u064a\u0644");
    	insertCity("25", "\u0647\u0634\u062a\u067e\u0631");
    	insertCity("26", "\u0627\u0632\u0646\u0627");
    	insertCity("26", "\u0627\u0644\u0634\u062a\u0631");
    	insertCity("26", "\u0627\u0644\u064a\u06af\u0648\u062f\u0631\u0632");
    	insertCity("26", "\u0628\u0631\u0648\u062c\u0631\u062f");
    	insertCity("26", "\u067e\u0644\u062f\u062e\u062a\u0631");
    	insertCity("26", "\u062e\u0631\u0645 \u0622\u0628\u0627\u062f");
    	insertCity("26", "\u062f\u0648\u0631\u0648\u062f");
    	insertCity("26", "\u0633\u067e\u064a\u062f \u062f\u0634\u062a");
    	insertCity("26", "\u0643\u0648\u0647\u062f\u0634\u062a");
    	insertCity("26", "\u0646\u0648\u0631\u0622\u0628\u0627\u062f (\u062e\u0648\u0632\u0633\u062a\u0627\u0646)");
    	insertCity("27", "\u0622\u0645\u0644");
    	insertCity("27", "\u0628\u0627\u0628\u0644");
    	insertCity("27", "\u0628\u0627\u0628\u0644\u0633\u0631");
    	insertCity("27", "\u0628\u0644\u062f\u0647");
    	insertCity("27", "\u0628\u0647\u0634\u0647\u0631");
    	insertCity("27", "\u067e\u0644 \u0633\u0641\u064a\u062f");
    	insertCity("27", "\u062a\u0646\u0643\u0627\u0628\u0646");
    	insertCity("27", "\u062c\u0648\u064a\u0628\u0627\u0631");
    	insertCity("27", "\u0686\u0627\u0644\u0648\u0633");
    	insertCity("27", "\u062e\u0631\u0645 \u0622\u0628\u0627\u062f");
    	insertCity("27", "\u0631\u0627\u0645\u0633\u0631");
    	insertCity("27", "\u0631\u0633\u062a\u0645 \u06a9\u0644\u0627");
    	insertCity("27", "\u0633\u0627\u0631\u064a");
    	insertCity("27", "\u0633\u0644\u0645\u0627\u0646\u0634\u0647\u0631");
    	insertCity("27", "\u0633\u0648\u0627\u062f \u0643\u0648\u0647");
    	insertCity("27", "\u0641\u0631\u064a\u062f\u0648\u0646 \u0643\u0646\u0627\u0631");
    	insertCity("27", "\u0642\u0627\u0626\u0645 \u0634\u0647\u0631");
    	insertCity("27", "\u06af\u0644\u0648\u06af\u0627\u0647");
    	insertCity("27", "\u0645\u062d\u0645\u0648\u062f\u0622\u0628\u0627\u062f");
    	insertCity("27", "\u0645\u0631\u0632\u0646 \u0622\u0628\u0627\u062f");
    	insertCity("27", "\u0646\u0643\u0627");
    	insertCity("27", "\u0646\u0648\u0631");
    	insertCity("27", "\u0646\u0648\u0634\u0647\u0631");
    	insertCity("28", "\u0622\u0634\u062a\u064a\u0627\u0646");
    	insertCity("28", "\u0627\u0631\u0627\u0643");
    	insertCity("28", "\u062a\u0641\u0631\u0634");
    	insertCity("28", "\u062e\u0645\u064a\u0646");
    	insertCity("28", "\u062f\u0644\u064a\u062c\u0627\u0646");
    	insertCity("28", "\u0633\u0627\u0648\u0647");
    	insertCity("28", "\u0634\u0627\u0632\u0646\u062f");
    	insertCity("28", "\u0645\u062d\u0644\u0627\u062a");
    	insertCity("28", "\u06a9\u0645\u064a\u062c\u0627\u0646");
    	insertCity("29", "\u0627\u0628\u0648\u0645\u0648\u0633\u064a");
    	insertCity("29", "\u0627\u0646\u06af\u0647\u0631\u0627\u0646");
    	insertCity("29", "\u0628\u0633\u062a\u0643");
    	insertCity("29", "\u0628\u0646\u062f\u0631 \u062c\u0627\u0633\u0643");
    	insertCity("29", "\u0628\u0646\u062f\u0631 \u0644\u0646\u06af\u0647");
    	insertCity("29", "\u0628\u0646\u062f\u0631\u0639\u0628\u0627\u0633");
    	insertCity("29", "\u067e\u0627\u0631\u0633\u064a\u0627\u0646");
    	insertCity("29", "\u062d\u0627\u062c\u064a \u0622\u0628\u0627\u062f");
    	insertCity("29", "\u062f\u0634\u062a\u064a");
    	insertCity("29", "\u062f\u0647\u0628\u0627\u0631\u0632 (\u0631\u0648\u062f\u0627\u0646)");
    	insertCity("29", "\u0642\u0634\u0645");
    	insertCity("29", "\u0643\u064a\u0634");
    	insertCity("29", "\u0645\u064a\u0646\u0627\u0628");
    	insertCity("30", "\u0627\u0633\u062f\u0622\u0628\u0627\u062f");
    	insertCity("30", "\u0628\u0647\u0627\u0631");
    	insertCity("30", "\u062a\u0648\u064a\u0633\u0631\u0643\u0627\u0646");
    	insertCity("30", "\u0631\u0632\u0646");
    	insertCity("30", "\u0643\u0628\u0648\u062f\u0631 \u0627\u0647\u0646\u06af");
    	insertCity("30", "\u0645\u0644\u0627\u064a\u0631");
    	insertCity("30", "\u0646\u0647\u0627\u0648\u0646\u062f");
    	insertCity("30", "\u0647\u0645\u062f\u0627\u0646");
    	insertCity("31", "\u0627\u0628\u0631\u0643\u0648\u0647");
    	insertCity("31", "\u0627\u0631\u062f\u0643\u0627\u0646");
    	insertCity("31", "\u0627\u0634\u0643\u0630\u0631");
    	insertCity("31", "\u0628\u0627\u0641\u0642");
    	insertCity("31", "\u062a\u0641\u062a");
    	insertCity("31", "\u0645\u0647\u0631\u064a\u0632");
    	insertCity("31", "\u0645\u064a\u0628\u062f");
    	insertCity("31", "\u0647\u0631\u0627\u062a");
    	insertCity("31", "\u064a\u0632\u062f");
    }

    /**
     * city_id is left to AUTOINCREMENT, so callers cannot choose it. The assigned id is the return
     * value of insert, which is discarded here.
     */
    public void insertCity(String state_id, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(COL_city_state_id, state_id);
        // The state id is stored exactly as passed. listCitiesByState later compares it as text,
        // so "1" and "01" would be different states.
        values.put(COL_city_name, name);

        // Inserting Row
        db.insert(TABLE_cities, null, values);
        db.close(); // Closing database connection
    }

    /**
     * The state id goes into setStateId and the city name into setTitle, the same pairing as
     * listCitiesByState. If no row matches, an untouched Place is returned.
     */
    public Place findCityById(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_cities + " WHERE " + COL_city_id + "=?";
 
        Place city = new Place();
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
 
        // The bound id text, for example "26", is converted by the INTEGER key's affinity, so it
        // finds the row with city_id 26.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        cursor.moveToFirst();
 
        if (cursor.getCount() > 0) {
            city.setId(cursor.getString(cursor.getColumnIndex(COL_city_id)));
            city.setStateId(cursor.getString(cursor.getColumnIndex(COL_city_state_id)));
            city.setTitle(cursor.getString(cursor.getColumnIndex(COL_city_name)));
        }
        
        cursor.close();
        db.close();
 
        return city;
    }

    /**
     * Counts all city rows, which is 453 after one run of insertDefaultCities on an empty table.
     */
    public int countCities() {
        String selectQuery = "SELECT * FROM " + TABLE_cities;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
       
        count = cursor.getCount();
        
        cursor.close();
        db.close();
        
        return count;
    }

    /**
     * Returns the Place rows whose state_id text equals stateId, sorted by name under SQLite's
     * default BINARY collation, which compares the UTF-8 bytes. A state with no cities, or an id
     * written differently such as "08", gives an empty list.
     */
    public ArrayList listCitiesByState(final String stateId) {
        ArrayList cities = new ArrayList();
      
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
           
        // stateId is bound as a parameter rather than joined into the SQL text, so quotes or other
        // characters in it are compared as part of the value.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_cities + " WHERE " + COL_city_state_id + "=? ORDER BY " + COL_city_name + " ASC",
                new String[] { String.valueOf(stateId) });
        if (cursor.moveToFirst()) {
            do {
                Place city = new Place();

                city.setId(cursor.getString(cursor.getColumnIndex(COL_city_id)));
                city.setStateId(cursor.getString(cursor.getColumnIndex(COL_city_state_id)));
                city.setTitle(cursor.getString(cursor.getColumnIndex(COL_city_name)));
                
                // Adding city to list
                cities.add(city);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
           
        // close db
        db.close();
           
        // return cities list
        return cities;
    }

    // END OF cities

    // START OF product_categories
    
    public int countProductCategories() {
        // Counts product category rows, which is 13 after one seeding on an empty table.
        String selectQuery = "SELECT * FROM " + TABLE_product_categories;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
       
        count = cursor.getCount();
        
        cursor.close();
        db.close();
        
        return count;
    }

    /**
     * Adds 13 categories, all with parent "0", so every one is a root for
     * listRootProductCategories. On an empty table they get ids 1 to 13 in this order, the ids
     * findProductCategoryById looks up.
     */
    public void insertDefaultProductCategories() {
    	insertProductCategory("0", "\u0632\u06cc\u0648\u0631\u0622\u0644\u0627\u062a \u0648 \u062c\u0648\u0627\u0647\u0631\u0627\u062a");
    	insertProductCategory("0", "\u0645\u062d\u0635\u0648\u0644\u0627\u062a \u0686\u0631\u0645\u064a");
    	insertProductCategory("0", "\u06a9\u06cc\u0641\u060c \u06a9\u0641\u0634 \u0648 \u06a9\u0644\u0627\u0647 ");
    	insertProductCategory("0", "\u067e\u0648\u0634\u0627\u06a9");
    	insertProductCategory("0", "\u0642\u0627\u0628\u060c \u062a\u0627\u0628\u0644\u0648 \u0648 \u0646\u0642\u0627\u0634\u06cc ");
    	insertProductCategory("0", "\u0633\u0641\u0627\u0644 \u0648 \u0638\u0631\u0648\u0641 \u062a\u0632\u0626\u06cc\u0646\u06cc");
    	insertProductCategory("0", "\u062e\u0648\u0631\u0627\u06a9\u06cc \u0647\u0627\u06cc \u062e\u0627\u0646\u06af\u06cc");
    	insertProductCategory("0", "\u0641\u0631\u0634 \u0648 \u06af\u0644\u06cc\u0645");
    	insertProductCategory("0", "\u0635\u0646\u0627\u064a\u0639 \u062f\u0633\u062a\u064a \u0686\u0648\u0628\u064a \u0648 \u062d\u0635\u064a\u0631\u064a");
    	insertProductCategory("0", "\u062a\u0632\u0626\u06cc\u0646\u0627\u062a \u0648 \u062f\u06a9\u0648\u0631\u0627\u0633\u06cc\u0648\u0646");
    	insertProductCategory("0", "\u0635\u0646\u0627\u064a\u0639 \u062f\u0633\u062a\u064a \u0641\u0644\u0632\u064a");
    	insertProductCategory("0", "\u0645\u062c\u0633\u0645\u0647 \u0648 \u0639\u0631\u0648\u0633\u06a9");
    	insertProductCategory("0", "\u0633\u0627\u06cc\u0631 \u0644\u0648\u0627\u0632\u0645 \u062f\u0633\u062a \u0633\u0627\u0632");
    }

    /**
     * The id comes from AUTOINCREMENT and parentId is stored exactly as given. The root query
     * matches only the text "0", so a parent written as "00" would not make a row a root.
     */
    public void insertProductCategory(String parentId, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(COL_product_categories_parentId, parentId);
        values.put(COL_product_categories_name, name);

        // Inserting Row
        db.insert(TABLE_product_categories, null, values);
        db.close(); // Closing database connection
    }

    /**
     * The column-to-setter pairing is the same as in listRootProductCategories: the id goes into
     * setCode, parentid into setParentId and the name into setName. Both places must change
     * together. If no row matches, an untouched Region is returned.
     */
    public Region findProductCategoryById(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_product_categories + " WHERE " + COL_product_categories_id + "=?";
 
        Region category = new Region();
       
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
 
        // The key column is INTEGER, so a text id such as "3" is converted before comparing. On a
        // freshly seeded table it finds the third category inserted.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        cursor.moveToFirst();
 
        if (cursor.getCount() > 0) {
            category.setCode(cursor.getString(cursor.getColumnIndex(COL_product_categories_id)));
            category.setParentId(cursor.getString(cursor.getColumnIndex(COL_product_categories_parentId)));
            category.setName(cursor.getString(cursor.getColumnIndex(COL_product_categories_name)));
        }
        
        cursor.close();
        db.close();
 
        return category;
    }

    /**
     * Returns a Region for every row whose parent is "0". Unlike listRootEventCategories, no ORDER
     * BY is given, so the order is whatever SQLite returns.
     */
    public ArrayList listRootProductCategories() {
        
        ArrayList categories = new ArrayList();
      
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
           
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_product_categories + " WHERE " + COL_product_categories_parentId + "=0",
        		null);
        if (cursor.moveToFirst()) {
            do {
                Region category = new Region();
               
                category.setCode(cursor.getString(cursor.getColumnIndex(COL_product_categories_id)));
                category.setParentId(cursor.getString(cursor.getColumnIndex(COL_product_categories_parentId)));
                category.setName(cursor.getString(cursor.getColumnIndex(COL_product_categories_name)));
                
                // Adding category to list
                categories.add(category);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
           
        // close db
        db.close();
           
        // return categories list
        return categories;
    }

    // END OF product_categories
    
    // START OF event_categories
    
    public int countEventCategories() {
        // Counts event category rows, which is 8 after one run of insertDefaultEventCategories on
        // an empty table.
        String selectQuery = "SELECT * FROM " + TABLE_event_categories;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
       
        count = cursor.getCount();
        
        cursor.close();
        db.close();
        
        return count;
    }

    /**
     * Adds 8 root categories with parent "0". Each repeated run adds 8 more rows, since no column
     * besides the key is unique.
     */
    public void insertDefaultEventCategories() {
    	insertEventCategory("0", "\u0622\u0645\u0648\u0632\u0634\u06cc");
    	insertEventCategory("0", "\u062a\u0626\u0627\u062a\u0631");
    	insertEventCategory("0", "\u062c\u0634\u0646\u0648\u0627\u0631\u0647");
    	insertEventCategory("0", "\u062c\u0644\u0633\u0627\u062a \u062f\u0648\u0631\u0647 \u0627\u06cc");
    	insertEventCategory("0", "\u06a9\u0646\u0633\u0631\u062a");
    	insertEventCategory("0", "\u06a9\u0627\u0631\u06af\u0627\u0647");
    	insertEventCategory("0", "\u0646\u0645\u0627\u06cc\u0634\u06af\u0627\u0647");
    	insertEventCategory("0", "\u0647\u0645\u0627\u06cc\u0634");
    }

    /**
     * Uses the same pattern as insertProductCategory, for event_categories: the id is assigned by
     * AUTOINCREMENT and the insert result is ignored.
     */
    public void insertEventCategory(String parentId, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(COL_event_categories_parentId, parentId);
        values.put(COL_event_categories_name, name);

        // Inserting Row
        db.insert(TABLE_event_categories, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Root rows are those with parent "0", sorted by name under BINARY collation. Each becomes a
     * Region with the id in setCode, as in the product category readers.
     */
    public ArrayList listRootEventCategories() {
        
        ArrayList categories = new ArrayList();
      
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
           
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_event_categories + " WHERE " + COL_event_categories_parentId + "=0 ORDER BY " + COL_event_categories_name + " ASC",
        		null);
        if (cursor.moveToFirst()) {
            do {
                Region category = new Region();
               
                category.setCode(cursor.getString(cursor.getColumnIndex(COL_event_categories_id)));
                category.setParentId(cursor.getString(cursor.getColumnIndex(COL_event_categories_parentId)));
                category.setName(cursor.getString(cursor.getColumnIndex(COL_event_categories_name)));
                
                // Adding category to list
                categories.add(category);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
           
        // close db
        db.close();
           
        // return categories list
        return categories;
    }

    // END OF event_categories

    // START OF products
    
    public void insertProduct (Product product) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Each getter is stored in the column shown, for example getBoothId into product_boothId and
        // getTime into product_time, which listProducts sorts by. listProducts,
        // findFavoriteProductById and insertFavoriteProduct use the same pairing, so all of them
        // must change together. A duplicate product_id makes insert return -1 without throwing,
        // and that result is ignored.
        ContentValues values = new ContentValues();
        values.put(COL_product_id, product.getId());
        values.put(COL_product_boothId, product.getBoothId());
        values.put(COL_product_publish, product.getPublishState());
        values.put(COL_product_stateId, product.getStateId());
        values.put(COL_product_cityId, product.getCityId());
        values.put(COL_product_categoryId, product.getCategoryId());
        values.put(COL_product_title, product.getTitle());
        values.put(COL_product_price, product.getPrice());
        values.put(COL_product_mobile, product.getMobile());
        values.put(COL_product_email, product.getEmail());
        values.put(COL_product_about, product.getAbout());
        values.put(COL_product_headerUrl, product.getThumb());
        values.put(COL_product_time, product.getTime());
        
        // insert row in products table
        db.insert(TABLE_products, null, values);
        db.close();
    }

    /**
     * Reads favorite_products, not products, so it returns the copy made by insertFavoriteProduct
     * and does not reflect later updateProduct calls. A missing id gives the Product built below,
     * with nothing set by this method.
     */
    public Product findFavoriteProductById(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_favorite_products + " WHERE " + COL_favorite_product_id + "=?";
 
        Product product = new Product();
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        cursor.moveToFirst();
 
        if (cursor.getCount() > 0) {
        	product.setId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_id)));
        	product.setBoothId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_boothId)));
        	product.setPublishState(cursor.getString(cursor.getColumnIndex(COL_favorite_product_publish)));
        	product.setStateId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_stateId)));
        	product.setCityId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_cityId)));
        	product.setCategoryId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_categoryId)));
        	product.setTitle(cursor.getString(cursor.getColumnIndex(COL_favorite_product_title)));
        	product.setPrice(cursor.getString(cursor.getColumnIndex(COL_favorite_product_price)));
        	product.setMobile(cursor.getString(cursor.getColumnIndex(COL_favorite_product_mobile)));
        	product.setEmail(cursor.getString(cursor.getColumnIndex(COL_favorite_product_email)));
        	product.setAbout(cursor.getString(cursor.getColumnIndex(COL_favorite_product_about)));
        	product.setThumb(cursor.getString(cursor.getColumnIndex(COL_favorite_product_headerUrl)));
        	product.setTime(cursor.getString(cursor.getColumnIndex(COL_favorite_product_time)));
        }
        
        cursor.close();
        db.close();
 
        return product;
    }

    /**
     * True exactly when a favorite row with this id exists. Because favorite_product_id is unique,
     * the count is 0 or 1.
     */
    public boolean isFavoriteProduct(String id) {
        String selectQuery = "SELECT * FROM " + TABLE_favorite_products + " WHERE " + COL_favorite_product_id + "=?";
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        int count = cursor.getCount();
        cursor.close();
       
        return count > 0 ? true : false;
    }

    /**
     * Returns every product, newest first by the text in product_time. Each row becomes a Product
     * through the same setters findFavoriteProductById uses, with headerUrl going into setThumb.
     */
    public ArrayList listProducts() {
        ArrayList products = new ArrayList();
      
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
           
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_products + " ORDER BY " + COL_product_time + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                Product product = new Product();

                product.setId(cursor.getString(cursor.getColumnIndex(COL_product_id)));
                product.setBoothId(cursor.getString(cursor.getColumnIndex(COL_product_boothId)));
                product.setPublishState(cursor.getString(cursor.getColumnIndex(COL_product_publish)));
                product.setStateId(cursor.getString(cursor.getColumnIndex(COL_product_stateId)));
                product.setCityId(cursor.getString(cursor.getColumnIndex(COL_product_cityId)));
                product.setCategoryId(cursor.getString(cursor.getColumnIndex(COL_product_categoryId)));
                product.setTitle(cursor.getString(cursor.getColumnIndex(COL_product_title)));
                product.setPrice(cursor.getString(cursor.getColumnIndex(COL_product_price)));
                product.setMobile(cursor.getString(cursor.getColumnIndex(COL_product_mobile)));
                product.setEmail(cursor.getString(cursor.getColumnIndex(COL_product_email)));
                product.setAbout(cursor.getString(cursor.getColumnIndex(COL_product_about)));
                product.setThumb(cursor.getString(cursor.getColumnIndex(COL_product_headerUrl)));
                product.setTime(cursor.getString(cursor.getColumnIndex(COL_product_time)));
                
                // Adding product to list
                products.add(product);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
           
        // close db
        db.close();
           
        // return products list
        return products;
    }

    /**
     * Removes every product row but leaves favorite_products untouched, so favorites survive a
     * clear.
     */
    public void clearProducts() {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
        
        // delete all rows in a table
        db.delete(TABLE_products, null, null);
        db.close();
    }

	/**
	 * Deletes the one product with this product_id; the favorites table keeps its own copy. The id
	 * is bound as given, without String.valueOf, and Android rejects a null value among the where
	 * arguments.
	 */
	public void deleteProduct(String id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	        
	    db.delete(TABLE_products, COL_product_id + " = ?",
	            new String[] { id });
	    db.close();
	}
	
    /**
     * Changes nine columns of the product matched by product_id. Booth id, publish state and time
     * keep their stored values. It returns the number of rows changed, 0 when no product has that
     * id, since update never inserts.
     */
    public int updateProduct(Product product) {
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(COL_product_stateId, product.getStateId());
        values.put(COL_product_cityId, product.getCityId());
        values.put(COL_product_categoryId, product.getCategoryId());
        values.put(COL_product_title, product.getTitle());
        values.put(COL_product_price, product.getPrice());
        values.put(COL_product_mobile, product.getMobile());
        values.put(COL_product_email, product.getEmail());
        values.put(COL_product_about, product.getAbout());
        values.put(COL_product_headerUrl, product.getThumb());
        
        
    	// updating row    
        return db.update(TABLE_products, values, COL_product_id + " = ?",
                new String[] { String.valueOf(product.getId()) });
    }

    // END OF products

    // START OF favorite_products
    
    public void insertFavoriteProduct (Product product) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Copies all thirteen product values into the favorites table, in the same pairing as
        // insertProduct, so the favorite is a snapshot. The insert result is ignored, and adding
        // the same id twice keeps the first copy.
        ContentValues values = new ContentValues();
        values.put(COL_favorite_product_id, product.getId());
        values.put(COL_favorite_product_boothId, product.getBoothId());
        values.put(COL_favorite_product_publish, product.getPublishState());
        values.put(COL_favorite_product_stateId, product.getStateId());
        values.put(COL_favorite_product_cityId, product.getCityId());
        values.put(COL_favorite_product_categoryId, product.getCategoryId());
        values.put(COL_favorite_product_title, product.getTitle());
        values.put(COL_favorite_product_price, product.getPrice());
        values.put(COL_favorite_product_mobile, product.getMobile());
        values.put(COL_favorite_product_email, product.getEmail());
        values.put(COL_favorite_product_about, product.getAbout());
        values.put(COL_favorite_product_headerUrl, product.getThumb());
        values.put(COL_favorite_product_time, product.getTime());
        
        // insert row in favorite_products table
        db.insert(TABLE_favorite_products, null, values);
        db.close();
    }

    /**
     * Applies the same mapping and newest-first text ordering as listProducts to the favorites
     * table. An empty table gives an empty list.
     */
    public ArrayList listFavoriteProducts() {
        ArrayList products = new ArrayList();
      
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();
           
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_favorite_products + " ORDER BY " + COL_favorite_product_time + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                Product product = new Product();

                product.setId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_id)));
                product.setBoothId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_boothId)));
                product.setPublishState(cursor.getString(cursor.getColumnIndex(COL_favorite_product_publish)));
                product.setStateId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_stateId)));
                product.setCityId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_cityId)));
                product.setCategoryId(cursor.getString(cursor.getColumnIndex(COL_favorite_product_categoryId)));
                product.setTitle(cursor.getString(cursor.getColumnIndex(COL_favorite_product_title)));
                product.setPrice(cursor.getString(cursor.getColumnIndex(COL_favorite_product_price)));
                product.setMobile(cursor.getString(cursor.getColumnIndex(COL_favorite_product_mobile)));
                product.setEmail(cursor.getString(cursor.getColumnIndex(COL_favorite_product_email)));
                product.setAbout(cursor.getString(cursor.getColumnIndex(COL_favorite_product_about)));
                product.setThumb(cursor.getString(cursor.getColumnIndex(COL_favorite_product_headerUrl)));
                product.setTime(cursor.getString(cursor.getColumnIndex(COL_favorite_product_time)));
                
                // Adding product to list
                products.add(product);
                
            } while (cursor.moveToNext());
        }
        cursor.close();
           
        // close db
        db.close();
           
        // return favorite products list
        return products;
    }

	/**
	 * Removes the favorite with this id and leaves the products table alone. As in deleteProduct,
	 * a null id is rejected when the where arguments are bound.
	 */
	public void deleteFavoriteProduct(String id) {
	    SQLiteDatabase db = this.getWritableDatabase();
	        
	    db.delete(TABLE_favorite_products, COL_favorite_product_id + " = ?",
	            new String[] { id });
	    db.close();
	}
	
    // END OF favorite_products

    
}
