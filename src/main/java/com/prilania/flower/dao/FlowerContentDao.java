/*
 * Room DAO over the baihua, yanhua_zhengliao, daquan_duorou and luntan tables. It offers substring
 * title search, reads and writes of the is_sc collection flag, filters by kind, and random picks.
 * Every value is bound as a query parameter.
 */
package com.prilania.flower.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.prilania.flower.entitys.DBBaiHuaEntity;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;

import java.util.List;

/**
 * Queries of the content tables; values go in as parameters.
 */
@Dao
public interface FlowerContentDao {

    /**
     * The pattern is built around the bound value: name ab matches any title containing ab. An
     * empty name matches every row with a non-null title, and % or _ inside name act as wildcards.
     */
    @Query("SELECT * FROM baihua WHERE title LIKE '%' || :name || '%'")
    List<DBBaiHuaEntity> searchBaiHua(String name);

    @Query("SELECT * FROM yanhua_zhengliao WHERE title LIKE '%' || :name || '%'")
    List<DBYangHuaEntity> searchYangHua(String name);

    @Query("SELECT * FROM daquan_duorou WHERE title LIKE '%' || :name || '%'")
    List<DBDaQuanEntity> searchDaQuan(String name);

    /**
     * Exact title match, giving null when no row matches. If titles repeat, LIMIT 1 returns just
     * one of them.
     */
    @Query("SELECT * FROM daquan_duorou WHERE title = :name LIMIT 1")
    DBDaQuanEntity getDaQuanByTitle(String name);

    /**
     * is_sc 1 marks a collected row, the value the update methods below write.
     */
    @Query("SELECT * FROM baihua WHERE is_sc = 1")
    List<DBBaiHuaEntity> getCollectedBaiHua();

    @Query("SELECT * FROM yanhua_zhengliao WHERE is_sc = 1")
    List<DBYangHuaEntity> getCollectedYangHua();

    @Query("SELECT * FROM daquan_duorou WHERE is_sc = 1")
    List<DBDaQuanEntity> getCollectedDaQuan();

    /**
     * Updates by id, so an id with no row changes nothing. Any int is stored as given.
     */
    @Query("UPDATE baihua SET is_sc = :status WHERE id = :id")
    void updateBaiHuaCollect(int id, int status);

    @Query("UPDATE yanhua_zhengliao SET is_sc = :status WHERE id = :id")
    void updateYangHuaCollect(int id, int status);

    @Query("UPDATE daquan_duorou SET is_sc = :status WHERE id = :id")
    void updateDaQuanCollect(int id, int status);

    @Query("UPDATE luntan SET is_sc = :status WHERE id = :id")
    void updateLunTanCollect(int id, int status);

    @Query("SELECT * FROM yanhua_zhengliao WHERE fst_kind = :kind")
    List<DBYangHuaEntity> getYangHuaByFstKind(String kind);

    @Query("SELECT * FROM daquan_duorou WHERE fst_kind = :kind")
    List<DBDaQuanEntity> getDaQuanByFstKind(String kind);

    /**
     * Returns up to n rows in random order, fewer when the kind has fewer rows.
     */
    @Query("SELECT * FROM yanhua_zhengliao WHERE fst_kind = :kind ORDER BY RANDOM() LIMIT :n")
    List<DBYangHuaEntity> getRandomYangHuaByFstKind(String kind, int n);

    @Query("SELECT * FROM yanhua_zhengliao ORDER BY RANDOM() LIMIT :n")
    List<DBYangHuaEntity> getRandomYangHua(int n);

    /**
     * Has no LIMIT, so it returns the whole table shuffled.
     */
    @Query("SELECT * FROM daquan_duorou ORDER BY RANDOM()")
    List<DBDaQuanEntity> getRandomDaQuan();

    /**
     * DISTINCT gives each second-level kind once.
     */
    @Query("SELECT DISTINCT scd_kind FROM daquan_duorou")
    List<String> getScdKinds();

    @Query("SELECT * FROM daquan_duorou WHERE scd_kind = :kind")
    List<DBDaQuanEntity> getDaQuanByScdKind(String kind);
}
