/*
 * Holds one device record that is passed between Android components as a Parcelable and read or
 * written as JSON, with constructor defaults filling any field that input leaves out. Two lazily
 * computed flags turn the raw online and charging codes into booleans. Equality and hashing cover
 * the constructor fields only. The object gives two JSON forms: toString builds percent-encoded
 * JSON with kotlinx.serialization, while toJson builds plain JSON with Gson.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import kotlinx.serialization.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so the lazy flags below are rebuilt after
 * unparceling rather than carried across.
 */
@Parcelize
@Serializable
data class HomeEquipmentBean(
    val mapNum: Int = 0,
    val productModel: String = "",
    val curMapUrl: String = "",
    val faultStatus: Int = -1,
    val pid: Int = -1,
    val userid: Int = -1,
    val statusCharge: Int = -1,
    val lineStatus: Int = -1,
    val curMapid: Long = -1L,
    val roomsNum: Int = -1,
    val id: Int = -1,
    val power: Int = 0,
    val deviceType: String = "",
    val createtime: Long = 0L,
    val equipmentid: Int = -1,
    val url: String = "",
    val cameraList: List<CameraBean>? = null,
    val status_error_number: Int = -1,
    val serial: String = "",
    val authority: String = "",
    val name: String = "",
    val updatetime: Long = 0L,
    val firmware: String = "",
    val delay: Int = 0,
    val emm_companyid: Int = 0,
    val emm_equipmentid: Int = 0,
    val emm_filenum: Int = 0,
    val emm_updatetime: Long = 0L,
    val osmMd5: String = "",
    val osmUrl: String = "",
    val productType: String = ""
) : Parcelable {
    /**
     * Marking the delegate field transient keeps Gson from writing the Lazy holder into toJson
     * output. The value is computed once, which holds because lineStatus is a val: 1 gives true,
     * and the default -1 gives false.
     */
    @delegate:Transient
    val isOnLine: Boolean by lazy { lineStatus == 1 }
    /**
     * Same pattern as isOnLine: only statusCharge 1 counts as charging, so the default -1 and any
     * other code read as false.
     */
    @delegate:Transient
    val isCharge: Boolean by lazy { statusCharge == 1 }
    /**
     * Compares the constructor fields one by one in declaration order and stops at the first
     * mismatch. cameraList uses list equality, so null matches only null. The lazy flags are left
     * out because they come from fields already compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeEquipmentBean) return false
        if (mapNum != other.mapNum) return false
        if (productModel != other.productModel) return false
        if (curMapUrl != other.curMapUrl) return false
        if (faultStatus != other.faultStatus) return false
        if (pid != other.pid) return false
        if (userid != other.userid) return false
        if (statusCharge != other.statusCharge) return false
        if (lineStatus != other.lineStatus) return false
        if (curMapid != other.curMapid) return false
        if (roomsNum != other.roomsNum) return false
        if (id != other.id) return false
        if (power != other.power) return false
        if (deviceType != other.deviceType) return false
        if (createtime != other.createtime) return false
        if (equipmentid != other.equipmentid) return false
        if (url != other.url) return false
        if (cameraList != other.cameraList) return false
        if (status_error_number != other.status_error_number) return false
        if (serial != other.serial) return false
        if (authority != other.authority) return false
        if (name != other.name) return false
        if (updatetime != other.updatetime) return false
        if (firmware != other.firmware) return false
        if (delay != other.delay) return false
        if (emm_companyid != other.emm_companyid) return false
        if (emm_equipmentid != other.emm_equipmentid) return false
        if (emm_filenum != other.emm_filenum) return false
        if (emm_updatetime != other.emm_updatetime) return false
        if (osmMd5 != other.osmMd5) return false
        if (osmUrl != other.osmUrl) return false
        if (productType != other.productType) return false
        return true
    }

    /**
     * Folds each field into a running value by multiplying by 31, over the same fields as equals,
     * so any field added to or removed from equals must change here too. A null cameraList adds 0,
     * while an empty list adds its own list hash.
     */
    override fun hashCode(): Int {
        var result = mapNum.hashCode()
        result = 31 * result + productModel.hashCode()
        result = 31 * result + curMapUrl.hashCode()
        result = 31 * result + faultStatus.hashCode()
        result = 31 * result + pid.hashCode()
        result = 31 * result + userid.hashCode()
        result = 31 * result + statusCharge.hashCode()
        result = 31 * result + lineStatus.hashCode()
        result = 31 * result + curMapid.hashCode()
        result = 31 * result + roomsNum.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + power.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + createtime.hashCode()
        result = 31 * result + equipmentid.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (cameraList?.hashCode() ?: 0)
        result = 31 * result + status_error_number.hashCode()
        result = 31 * result + serial.hashCode()
        result = 31 * result + authority.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + updatetime.hashCode()
        result = 31 * result + firmware.hashCode()
        result = 31 * result + delay.hashCode()
        result = 31 * result + emm_companyid.hashCode()
        result = 31 * result + emm_equipmentid.hashCode()
        result = 31 * result + emm_filenum.hashCode()
        result = 31 * result + emm_updatetime.hashCode()
        result = 31 * result + osmMd5.hashCode()
        result = 31 * result + osmUrl.hashCode()
        result = 31 * result + productType.hashCode()
        return result
    }

    // URI-encoded JSON form of this bean
    override fun toString(): String {
        // Percent-encoding the kotlinx JSON lets the whole record travel as one URI component,
        // such as a query value. Readers must decode it with Uri.decode before parsing.
        return Uri.encode(Json.Default.encodeToString(HomeEquipmentBean.serializer(), this))
    }

    fun toJson(): String {
        // Gson reads fields by reflection under their declared names, such as status_error_number,
        // and does not percent-encode, unlike toString. A new Gson instance is built on each call.
        return Gson().toJson(this)
    }
}
