/*
 * Builds a greenDAO schema description of five SQLite tables and runs the greenDAO generator,
 * which writes entity and DAO classes into the app's source tree. Each create method registers one
 * entity with an auto-increment Long id primary key plus its columns. main adds all of them to one
 * shared Schema before generating, so every entity ends up in the same generated DaoMaster and
 * DaoSession.
 */
package com.evvitia.ui.data.DataBase;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class DataBaseGenerator {

    /**
     * Package for the generated classes; QDDBHelper and the DAOs import DaoMaster, DaoSession and
     * each entity Dao from this package, so renaming it breaks those imports.
     */
    private static final String GENERATOR_PATH_NAME = "com.evvitia.ui.data.DataBase.entity";
    /**
     * Schema version stored in the generated DaoMaster and handed to SQLite; an installed database
     * only runs its upgrade step when this number rises, so it has to go up whenever a table or
     * column changes.
     */
    private static final int dbVersion = 15;

    /**
     * All entities are added before generateAll, which writes the classes under a path relative to
     * the working directory, so the program has to be started from the folder next to the client
     * project.
     */
    public static void main(String args[]) throws Exception {

        Schema schema = new Schema(dbVersion, GENERATOR_PATH_NAME);

        //splash Ad
        createSplashAdTable(schema);

        //干货阅读记录
        createReadHistoryTable(schema);

        //喜欢过的内容
        createPraiseHistoryTable(schema);

        //MainTab广告
        createMaintabAdTable(schema);

        //新的闪屏combo广告
        createComboTable(schema);

        //该地址是你的 app/src/main 下的 java 目录路径
        new DaoGenerator().generateAll(schema, "..//evvitia-android-client/app/src/main/java/");

    }

    /**
     * 闪屏combo广告
     */
    private static void createComboTable(Schema schema) {
        Entity entity = schema.addEntity("ComboDBEntity");
        entity.setTableName("advertising_combo");
        // Long id column set up as an auto-increment primary key, the same id setup every table
        // here uses; an insert with a null id gets a new row number.
        entity.addIdProperty().primaryKey().autoincrement();
        entity.addLongProperty("enddate");
        entity.addLongProperty("startdate");
        entity.addStringProperty("url");
        entity.addStringProperty("iphone5");
        entity.addStringProperty("android480");
        entity.addStringProperty("android1080");
        entity.addStringProperty("iphone4");
        entity.addStringProperty("iphone6p");
        entity.addStringProperty("iphone6");
        entity.addStringProperty("android720");
        entity.addIntProperty("ad_id");
        // Byte array columns are stored as a BLOB.
        entity.addByteArrayProperty("position");
    }

    /**
     * 闪屏广告
     */
    private static void createSplashAdTable(Schema schema) {
        Entity entity = schema.addEntity("AdSplashDBEntity");
        entity.setTableName("advertising_splash");
        entity.addIdProperty().primaryKey().autoincrement();
        entity.addIntProperty("ad_id");
        entity.addIntProperty("genre");
        entity.addStringProperty("url");
        entity.addStringProperty("zip_ip4");
        entity.addStringProperty("zip_ip5");
        entity.addStringProperty("zip_ip6");
        entity.addStringProperty("zip_ip6p");
        entity.addStringProperty("zip_480_small");
        entity.addStringProperty("zip_720_small");
        entity.addStringProperty("zip_1080_small");
        // Only the splash table carries totalseconds; otherwise its columns match the main tab
        // table.
        entity.addFloatProperty("totalseconds");
        entity.addLongProperty("startdate");
        entity.addLongProperty("enddate");
        entity.addStringProperty("feedback_url");
    }

    /**
     * 首页广告
     */
    private static void createMaintabAdTable(Schema schema) {
        Entity entity = schema.addEntity("AdMainTabDBEntity");
        entity.setTableName("advertising_main_tab");
        entity.addIdProperty().primaryKey().autoincrement();
        entity.addIntProperty("ad_id");
        entity.addIntProperty("genre");
        entity.addStringProperty("url");
        entity.addStringProperty("zip_ip4");
        entity.addStringProperty("zip_ip5");
        entity.addStringProperty("zip_ip6");
        entity.addStringProperty("zip_ip6p");
        entity.addStringProperty("zip_480_small");
        entity.addStringProperty("zip_720_small");
        entity.addStringProperty("zip_1080_small");
        entity.addLongProperty("startdate");
        entity.addLongProperty("enddate");
        entity.addStringProperty("feedback_url");
    }

    /**
     * 阅读记录
     */
    private static void createReadHistoryTable(Schema schema) {
        Entity entity = schema.addEntity("ReadHistoryDBEntity");
        entity.setTableName("read_history");
        entity.addIdProperty().primaryKey().autoincrement();
        entity.addIntProperty("server_id");
        entity.addIntProperty("user_id");
        entity.addStringProperty("type");
        entity.addLongProperty("create_at");
    }

    /**
     * 喜欢过的内容
     */
    private static void createPraiseHistoryTable(Schema schema) {
        Entity entity = schema.addEntity("PraiseHistoryDBEntity");
        entity.setTableName("praise_history");
        entity.addIdProperty().primaryKey().autoincrement();
        entity.addIntProperty("server_id");
        entity.addIntProperty("genre");
        entity.addStringProperty("praise_type");
        entity.addIntProperty("user_id");
        entity.addLongProperty("create_at");
    }

}
