/*
 * Stores app settings and JSON-serialized beans as string entries in AppDatabase under fixed keys.
 * Reads catch exceptions and fall back to defaults (false, 1, an empty string or a newly built
 * bean), so callers get a value even when an entry is missing or malformed. Map configs get one
 * entry per id, keyed by a shared prefix plus the id, which lets clearMapConfig find them all with
 * one pattern search. Most methods are suspend; getUserCallback serves callers outside a
 * coroutine.
 */
package com.galvidor.base.database

import android.util.Log
import com.google.gson.Gson
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.User
import com.galvidor.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 帮助类
 */
internal object DbHelper {
    /**
     * Used as a prefix: a config with id 42 is stored under "mapConfig42".
     */
    const val KEY_MAP_CONFIG = "mapConfig"
    const val KEY_SERIAL = "serial"
    const val KEY_USER = "user"
    const val KEY_EQUIPMENT = "equipment"
    const val KEY_NOTICE_TIP = "notice_tip"
    const val KEY_JPUSH_INDEX = "jpush_index"
    const val KEY_UI_MODE = "ui_mode"

    /**
     * 提示已读
     */
    suspend fun setNoticed() {
        AppDatabase.setValue(KEY_NOTICE_TIP, "true")
    }

    /**
     * 提示是否已读
     */
    suspend fun hasNoticed(): Boolean {
        return try {
            // toBoolean gives true only for the text "true", ignoring case; any other stored text,
            // or any exception during the read, gives false.
            AppDatabase.getValue(KEY_NOTICE_TIP).toBoolean()
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * 更新广播id
     */
    suspend fun updateJPushIndex() {
        // An unreadable or non-integer value counts as 1, so the first update writes "2".
        val index = try {
            AppDatabase.getValue(KEY_JPUSH_INDEX).toInt()
        } catch (e: java.lang.Exception) {
            1
        }

        try {
            AppDatabase.setValue(KEY_JPUSH_INDEX, (index + 1).toString())
        } catch (e: java.lang.Exception) {
            LogUtils.instance.errorAtCaller(e.message)
        }
    }

    /**
     * 获取广播id
     */
    suspend fun getJPushIndex(): Int {
        // Defaults to 1, the same value updateJPushIndex assumes, so both agree on an unset
        // counter.
        return try {
            AppDatabase.getValue(KEY_JPUSH_INDEX).toInt()
        } catch (e: java.lang.Exception) {
            1
        }
    }

    /**
     * 设置序列号
     * @param serial 序列号
     */
    suspend fun setSerial(serial: String) {
        AppDatabase.setValue(KEY_SERIAL, serial)
    }


    /**
     * 获取序列号
     * @return 序列号
     */
    suspend fun getSerial(): String {
        return try {
            AppDatabase.getValue(KEY_SERIAL)
        } catch (e: java.lang.Exception) {
            Log.e(this.javaClass.name, e.message.toString())
            ""
        }
    }

    /**
     * 获取地图配置文件
     * @return 地图配置文件
     */
    suspend fun getMapConfig(id: Long): MapConfigFile {
        return try {
            val builder = Gson()
            // Gson returns null for empty input, so the elvis operator supplies a default config;
            // parse errors go to the catch instead.
            builder.fromJson(AppDatabase.getValue(KEY_MAP_CONFIG + id), MapConfigFile::class.java)
                ?: MapConfigFile()
        } catch (e: java.lang.Exception) {
            Log.e(this.javaClass.name, e.message.toString())
            MapConfigFile()
        }
    }

    /**
     * 获取设备信息
     * @return 设备信息
     */
    suspend fun getEquipInfo(): HomeEquipmentBean {
        return try {
            val builder = Gson()
            builder.fromJson(
                AppDatabase.getValue(KEY_EQUIPMENT),
                HomeEquipmentBean::class.java
            ) ?: HomeEquipmentBean()
        } catch (e: java.lang.Exception) {
            Log.e(this.javaClass.name, e.message.toString())
            HomeEquipmentBean()
        }
    }


    /**
     * 设置用户
     * @param user 用户对象
     */
    suspend fun setUser(user: User?) {
        // A null user is ignored, and the stored user stays unchanged.
        if (user != null) {
            AppDatabase.setValue(KEY_USER, user.toJson())
        }
    }

    /**
     * 获取用户回调
     * @param result 结果
     */
    fun getUserCallback(result: (User) -> Unit) {
        // Each call starts a new scope on the IO dispatcher that no lifecycle owns. getUser
        // catches its own exceptions, so result receives a User on the main thread, possibly a
        // default one.
        CoroutineScope(Dispatchers.IO).launch {
            val user = getUser()
            withContext(Dispatchers.Main) { result(user) }
        }
    }

    /**
     * 设置ui模式
     * @param mode ui模式
     */
    suspend fun setUiMode(mode: Int): Boolean {
        // Returns whatever setValue reports for the write.
        return AppDatabase.setValue(KEY_UI_MODE, mode.toString())
    }


    /**
     * 设置地图配置文件
     * @param file 配置文件
     *
     */
    suspend fun setMapConfig(file: MapConfigFile) {
        // Builds the same key that getMapConfig(file.id) reads.
        AppDatabase.setValue(KEY_MAP_CONFIG + file.id, file.toJson())
    }

    /**
     * 清空地图配置文件
     */
    suspend fun clearMapConfig() {
        // Passes the prefix followed by "%" to searchValue, then deletes each returned item one at
        // a time.
        AppDatabase.searchValue("${KEY_MAP_CONFIG}%").forEach {
            AppDatabase.delete(it)
        }
    }

    /**
     * 获取用户数据
     * @return 用户数据
     */
    suspend fun getUser(): User {
        return try {
            val builder = Gson()
            builder.fromJson(AppDatabase.getValue(KEY_USER), User::class.java) ?: User()
        } catch (e: Exception) {
            Log.e(this.javaClass.name, e.message.toString())
            User()
        }
    }


    /***
     * 关闭数据库
     */
    fun clearDatabase() {
        // Despite the name, this only closes the database and removes no entries.
        AppDatabase.closeDatabase()
    }

    /**
     * 设置设备数据
     * @param bean 设备数据
     */
    suspend fun setEquipInfo(bean: HomeEquipmentBean) {
        AppDatabase.setValue(KEY_EQUIPMENT, bean.toJson())
    }

    /**
     * The same as setUser.
     */
    suspend fun saveUser(user: User?) = setUser(user)
}
