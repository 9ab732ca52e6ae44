/*
 * Room data-access interface for kv_table rows keyed by the column first; each method takes a
 * Continuation, so its result arrives by resuming a coroutine.
 */
package com.galvidor.base.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface KvDao
{
    /**
     * REPLACE removes any row clashing on a unique key before inserting; the Long is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertEntry(KvEntity entity, Continuation<? super Long> continuation);

    @Update
    Object updateEntry(KvEntity entity, Continuation<? super Integer> continuation);

    @Delete
    Object deleteRecord(KvEntity entity, Continuation<? super Unit> continuation);

    // Latest entry stored under exactly this key
    @Query("SELECT * FROM kv_table WHERE first = :key ORDER BY id DESC LIMIT 1")
    Object findByKey(String key, Continuation<? super KvEntity> continuation);

    /**
     * The caller supplies any % or _ wildcards; a pattern matching nothing yields an empty list.
     */
    @Query("SELECT * FROM kv_table WHERE first LIKE :key")
    Object findAllByKeyLike(String key, Continuation<? super List<KvEntity>> continuation);
}
