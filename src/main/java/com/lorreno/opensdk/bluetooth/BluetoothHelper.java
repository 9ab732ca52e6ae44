/*
 * Runs a Bluetooth LE Wi-Fi provisioning session: it finds a device by advertised name, connects
 * over GATT, exchanges ECC public keys, then sends an encrypted device-info request and encrypted
 * Wi-Fi credentials. Control passes between the scan callback, the GATT callback and writeHandle.
 * Each device reply in onCharacteristicChanged triggers the next request, in the order key
 * exchange, device info, Wi-Fi config. Outgoing data over 17 bytes is split into framed packets
 * held in a shared queue, and one frame is sent per write acknowledgment. The owner's Handler gets
 * the outcome as message what 0 for success and -1 for failure or timeout, and disconnect resets
 * all session state.
 */
package com.lorreno.opensdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.ConfigWifiTypes;
import com.lorreno.opensdk.utils.BleByteUtils;
import com.lorreno.opensdk.utils.BleFrameDecoder;
import com.lorreno.opensdk.utils.CipherUtils;
import com.lorreno.opensdk.utils.EccKeyUtils;
import com.lorreno.opensdk.utils.MessageParser;
import com.lorreno.opensdk.utils.PacketWriter;
import com.lorreno.opensdk.utils.PermissionUtils;
import com.lorreno.opensdk.utils.StringUtils;
import com.lorreno.opensdk.utils.WifiConfigBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

@SuppressLint({"LongLogTag", "NewApi"})
public class BluetoothHelper {
    private static final String TAG = "LCOpenSDK-BluetoothHelper";
    // Session deadline in milliseconds (60 s). The countdown timer uses it, and startScan starts
    // that timer.
    private static final int TIME_OUT = 60 * 1000;
    private String service_uuid = "0000fdd0-0000-1000-8000-00805f9b34fb";
    private String characteristic_write_uuid = "0000fd01-0000-1000-8000-00805f9b34fb";
    private String characteristic_notify_uuid = "0000fd02-0000-1000-8000-00805f9b34fb";
    private String uuid_client_characteristic_config_descriptor = "00002902-0000-1000-8000-00805f9b34fb";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt bluetoothGatt;

    // Maximum payload bytes per outgoing frame. Data longer than this is split by writeData, and
    // data of this length or shorter goes out as one single frame.
    private int DEFAULT_WRITE_DATA_SPLIT_COUNT = 17;

    // Request selectors for writeHandle. Each one is sent in response to the previous step's
    // reply, so they run in the order 0, 16, 17.
    public static final int WRITE_TYPE_GET_EC_ENCRYPTION = 0;
    public static final int WRITE_TYPE_GET_DEVICE_INFO = 16;
    public static final int WRITE_TYPE_SET_WIFI_CONFIG = 17;
    private String productId = "";
    private String wifiName = "";
    private String wifiPwd = "";
    private String deviceBleName = "";


    private Context mContext;
    private Handler mHandler;
    private volatile boolean isConnecting;
    private volatile boolean isScaning;

    // Local key pair (4A) and device public key (4B). sharedSecret is derived from privateKey4A
    // and publicKey4B, and its presence also switches incoming messages from plain to decrypted.
    private ECPublicKey publicKey4A;
    private ECPrivateKey privateKey4A;
    private ECPublicKey publicKey4B;
    private byte[] sharedSecret;

    private BluetoothDevice bluetoothDevice;

    // Pending framed packets for a multi-frame write. write always sends and removes index 0, and
    // onCharacteristicWrite sends the next one.
    private List<ByteArrayOutputStream> queue = new ArrayList<>();
    private int totalNum;

    // Watchdog for the whole session: ticks are ignored, and if 60 s pass before cancel() in
    // disconnect, the session is torn down and reported as a failure.
    private CountDownTimer cdt = new CountDownTimer(TIME_OUT, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {
            LCLogger.i(TAG, "CountDownTimer onFinish");
            // Disconnect runs before the failure is reported, so the GATT link, scan and keys are
            // already released when the owner receives what = -1.
            disconnect();
            if (mHandler != null) {
                BuryPointManager.getInstance().callBack(BuryPointData.getInstance().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.End.name()).
                        setResult(ConfigWifiTypes.ConfigResult.failure.name()).setFailDesc("time_out").addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
                // what = -1 is the same failure code the Wi-Fi config error path sends. The
                // timeout is told apart only by the "time_out" fail description in the bury-point
                // event.
                Message message = mHandler.obtainMessage();
                message.what = -1;
                message.sendToTarget();
            }
        }
    };


    // Stores the default adapter. On a device without Bluetooth, getDefaultAdapter returns null
    // and mBluetoothAdapter stays null.
    public BluetoothHelper() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            LCLogger.i(TAG, "bluetooth is unaliable");

            return;
        }
    }


    // Matches scan results by exact advertised name against deviceBleName, which startScan sets
    // before scanning begins.
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            LCLogger.i(TAG, "onScanResult:" + "," + "device:" + device.getName() + "," + "address:" + device.getAddress() + ",deviceBleName:" + deviceBleName);
            // Skips devices with no name, and those whose name is the literal text "null", before
            // comparing.
            if (!TextUtils.isEmpty(device.getName()) && !device.getName().equals("null")) {
                LCLogger.i(TAG, "device:" + device.getAddress() + "  " + device.getName() + "  ,deviceBleName:" + deviceBleName);
                if (device.getName().equals(deviceBleName)) {
                    // Scanning stops on the first match, so only one device is connected even if
                    // more advertise the same name.
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                    // Keeps the matched device so that a later startScan connects to it directly
                    // instead of scanning again.
                    bluetoothDevice = device;

                    connectDeviceBle(device.getAddress());
                }
            }
        }
    };


    // Drives the handshake: connect, discover services, enable notifications, write descriptor,
    // then start the key exchange from onDescriptorWrite.
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {


        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Saves the GATT handle for write, writeData and disconnect, which all go through
            // bluetoothGatt rather than the callback argument.
            bluetoothGatt = gatt;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LCLogger.i(TAG, "设备连接上 开始扫描服务");
                // Service discovery is what leads to onServicesDiscovered, where the notify and
                // write characteristics are looked up.
                gatt.discoverServices();
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LCLogger.i(TAG, "连接断开");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            bluetoothGatt = gatt;

            // A failed discovery returns without reporting, so the session ends only by the
            // timeout or by stop.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }

            BluetoothGattService service = gatt.getService(UUID.fromString(service_uuid));
            if (service == null) {
                onFailed("service is null");

                return;
            }
            try {

                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Objects.toString(characteristic.getUuid());
                    characteristic.getWriteType();
                    characteristic.getProperties();
                }

                // Both characteristics must exist. Notify receives device replies and write
                // carries every request.
                BluetoothGattCharacteristic characteristicNotify = service.getCharacteristic(UUID.fromString(characteristic_notify_uuid));
                BluetoothGattCharacteristic characteristicWrite = service.getCharacteristic(UUID.fromString(characteristic_write_uuid));

                if (characteristicNotify == null || characteristicWrite == null) {
                    onFailed("notify or write is null !" + characteristicNotify + "   write" + characteristicWrite);
                    return;
                }
                // Enabling notifications locally is not enough. The descriptor on the notify
                // characteristic must also be written, and that write's success in
                // onDescriptorWrite is what starts the protocol.
                boolean notification = gatt.setCharacteristicNotification(characteristicNotify, true);
                if (notification) {
                    BluetoothGattDescriptor descriptor = characteristicNotify.getDescriptor(UUID.fromString(uuid_client_characteristic_config_descriptor));
                    if (descriptor == null) {
                        onFailed("descriptor is null");

                        return;
                    }
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The first request is not sent here. It waits for onDescriptorWrite, so the
                    // device is ready to notify before it sends its key reply.
                    gatt.writeDescriptor(descriptor);
                } else {
                    onFailed("notification is false");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            int total = totalNum;
            queue.size();

            // totalNum - queue.size() < totalNum holds exactly when the queue still has frames. So
            // each acknowledged frame sends the next one, and single-frame writes (empty queue)
            // stop here. For example, with 3 queued frames, acknowledgments arrive after frames 1
            // and 2 with 2 and then 1 left, and after frame 3 with 0 left, so nothing more is
            // sent.
            if (status == BluetoothGatt.GATT_SUCCESS && totalNum - queue.size() < totalNum) {
                //{ BLE 分包写数据
                write();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // One notification may hold only part of a message. BleFrameDecoder reassembles it,
            // and processing continues only when decode returns a non-empty array.
            byte[] data = characteristic.getValue();
            LCLogger.i(TAG, "onCharacteristicChanged:" + Arrays.toString(data));
            try {
                // The product id is turned into the extra key bytes used with sharedSecret for
                // both decrypting replies and encrypting requests.
                byte[] keybytes = BleByteUtils.toKeyBytes(productId);

                //1 解码

                //3 根据命令进行 的数据处理结果。
                byte[] message = BleFrameDecoder.getInstance().decode(data);
                if (message != null && message.length > 0) {
                    byte[] msgBuffer;
                    // Until the key exchange completes, replies are parsed as raw bytes. After it,
                    // each message is UTF-8 text that is decoded and then decrypted with the
                    // shared secret.
                    if (publicKey4B != null && sharedSecret != null) {
                        String text = new String(message, "UTF-8");
                        msgBuffer = CipherUtils.decrypt(CipherUtils.decode(text), sharedSecret, keybytes);
                    } else {
                        msgBuffer = message;
                    }

                    // The parsed map is keyed by field name, and "cmdH_cmdL" identifies which
                    // request this reply answers.
                    HashMap<String, Object> dataMap = MessageParser.parse(msgBuffer);
                    LCLogger.i(TAG, "onCharacteristicChanged KEY_METHOD_TYPE:" + dataMap.containsKey("cmdH_cmdL") + "   ,dataMap" + dataMap.containsKey("cmdH_cmdL"));

                    if (MessageParser.CMD_GET_EC_ENCRYPTION.equals(dataMap.get("cmdH_cmdL"))
                    ) {
                        String KEY_ERROR_CODE_VALUE = "01";

                        // An error code of "01" in the key-exchange reply ends handling here with
                        // only a log. No handler message is sent, so the owner learns of it when
                        // the timer fires.
                        if (dataMap.containsKey(MessageParser.KEY_ERROR_CODE) && KEY_ERROR_CODE_VALUE.equals(dataMap.get(MessageParser.KEY_ERROR_CODE))) {
                            onFailed(KEY_ERROR_CODE_VALUE);
                            return;
                        }
                        LCLogger.i(TAG, "onCharacteristicChanged KEY_METHOD_TYPE:" + dataMap.containsKey(MessageParser.KEY_PUBLIC_KEY));
                        if (dataMap.containsKey(MessageParser.KEY_PUBLIC_KEY)) {
                            LCLogger.i(TAG, "resp GET_EC_ENCRYPTION_PUBLICKEY success");
                            String publicKeyHex = (String) dataMap.get(MessageParser.KEY_PUBLIC_KEY);
                            // The device key must be exactly 128 hex digits: 64 for x and 64 for
                            // y. Any other length leaves sharedSecret null, and no further request
                            // is sent.
                            if (!TextUtils.isEmpty(publicKeyHex) && publicKeyHex.length() == 128) {
                                // 获取工作密钥
                                String x = publicKeyHex.substring(0, 64);
                                String y = publicKeyHex.substring(64);
                                BluetoothHelper.this.publicKey4B = EccKeyUtils.createPublicKey(
                                        new BigInteger(x, 16),
                                        new BigInteger(y, 16)
                                );

                                // ECDH combines the local private key with the device public key.
                                // The device-info request is sent only if this yields a secret.
                                BluetoothHelper.this.sharedSecret = EccKeyUtils.computeSharedSecret(privateKey4A, BluetoothHelper.this.publicKey4B);
                                if (BluetoothHelper.this.sharedSecret != null) {
                                    // 获取系统信息
                                    writeHandle(WRITE_TYPE_GET_DEVICE_INFO);
                                }
                            }
                        }
                    } else if (MessageParser.CMD_GET_DEVICE_INFO.equals(dataMap.get("cmdH_cmdL"))) {
                        LCLogger.i(TAG, "resp GET_DEVICE_INFO success");

                        // The pid, serial and token are only logged. None of them changes what is
                        // sent next.
                        if (dataMap.containsKey(MessageParser.KEY_PID)) {
                            // 设备类型
                            String deviceType = (String) dataMap.get(MessageParser.KEY_PID);
                            LCLogger.i(TAG, "pid" + BleByteUtils.decodeValue(deviceType));
                        }
                        if (dataMap.containsKey(MessageParser.KEY_DEVICE_SN)) {
                            String deviceSn = (String) dataMap.get(MessageParser.KEY_DEVICE_SN);
                            LCLogger.i(TAG, " DeviceSn:" + BleByteUtils.decodeValue(deviceSn));

                        }
                        if (dataMap.containsKey(MessageParser.KEY_TOKEN)) {
                            String token = (String) dataMap.get(MessageParser.KEY_TOKEN);
                            LCLogger.i(TAG, " Token:" + BleByteUtils.decodeValue(token));
                        }

                        // The Wi-Fi config request follows every device-info reply, whichever
                        // fields were present.
                        writeHandle(WRITE_TYPE_SET_WIFI_CONFIG);

                    } else if (MessageParser.CMD_SET_WIFI_CONFIG.equals(dataMap.get("cmdH_cmdL"))) {
                        LCLogger.i(TAG, "resp SET_WIFI_CONFIG success" + dataMap.get("cmdH_cmdL") +
                                "SET_WIFI_CONFIG:" + MessageParser.CMD_SET_WIFI_CONFIG);


                        // An error code of "01" means the device rejected the Wi-Fi settings. A
                        // missing error code, or any other value, falls through to the success
                        // path.
                        if (dataMap.containsKey(MessageParser.KEY_ERROR_CODE)) {
                            String KEY_ERROR_CODE_VALUE = "01";
                            if (KEY_ERROR_CODE_VALUE.equals(dataMap.get(MessageParser.KEY_ERROR_CODE))) {
                                BuryPointManager.getInstance().callBack(BuryPointData.getInstance().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.End.name()).
                                        setResult(ConfigWifiTypes.ConfigResult.failure.name()).setFailDesc("set_wifi_config_error").addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
                                if (mHandler != null) {
                                    Message failMessage = mHandler.obtainMessage();
                                    failMessage.what = -1;
                                    failMessage.sendToTarget();
                                }
                                // stop, which calls disconnect, runs after the failure message. It
                                // cancels the timer, so the timeout cannot report a second time.
                                stop();
                                return;
                            }
                        }
                        // Success is reported once the SET_WIFI_CONFIG reply arrives without error
                        // "01". Then the session is closed the same way as on failure.
                        BuryPointManager.getInstance().callBack(BuryPointData.getInstance().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.End.name()).
                                setResult(ConfigWifiTypes.ConfigResult.success.name()).addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
                        if (mHandler != null) {
                            Message resultMessage = mHandler.obtainMessage();
                            resultMessage.what = 0;
                            resultMessage.sendToTarget();
                        }
                        stop();

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // A failed descriptor write starts nothing, and the session is left to the timeout.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                //{ BLE 设备连接完成 并写入第一条数据
                writeHandle(WRITE_TYPE_GET_EC_ENCRYPTION);


            }
        }

    };

    private void gotoBindDevice() {

    }


    /**
     * 生成 ECC 密钥对，直到公钥 x、y 的十六进制串共 128 位
     */
    private void initEccPublicKey() throws Exception {
        // Records the Config step in the bury-point stream before keys are generated. The deal
        // time is measured from the previous step's begin time, which is then reset to now.
        LCLogger.i(TAG, "initEccPublicKey  start");
        BuryPointManager.getInstance().callBack(BuryPointData.getInstance().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.Config.name()).addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
        ECPrivateKey privateKey;
        ECPublicKey publicKey;
        Map<String, Object> ecKey = null;
        // BigInteger.toString(16) drops leading zero digits, so a coordinate that begins with a
        // zero nibble gives fewer than 64 characters. Key pairs are regenerated until both
        // coordinates together print as 128 characters, which matches the 64/64 split the device's
        // reply is parsed with.
        while (true) {
            ecKey = EccKeyUtils.generateKeyPair();
            publicKey = EccKeyUtils.getPublicKey(ecKey);
            privateKey = EccKeyUtils.getPrivateKey(ecKey);

            String x = publicKey.getW().getAffineX().toString(16);
            String y = publicKey.getW().getAffineY().toString(16);
            String pubKey = x + y;
            if (pubKey.length() == 128) {
                break;
            }
        }

        // The keys are stored only after a pair passes the length check. Each key-exchange request
        // replaces the previous pair.
        this.publicKey4A = publicKey;
        this.privateKey4A = privateKey;
        LCLogger.i(TAG, "initEccPublicKey  end  x:" + this.publicKey4A.getW().getAffineX().toString(16));
        LCLogger.i(TAG, "initEccPublicKey  end  y:" + this.publicKey4A.getW().getAffineY().toString(16));


    }

    // Failures reported here are only logged. No handler message is sent and nothing is torn down.
    private void onFailed(String content) {
        LCLogger.i(TAG, "onFailed content:" + content);
    }

    // Starts an unfiltered LE scan. Matching happens in scanCallback by name, and isScaning stops
    // startScan from starting a second session.
    private void scanBluetooth() {
        LCLogger.i(TAG, "scanBluetooth");
        BuryPointManager.getInstance().callBack(BuryPointData.getInstance().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.Scan.name()).addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
        isScaning = true;
        mBluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
    }


    // Sends the head of the queue on the write characteristic. The caller must make sure the queue
    // is not empty and that bluetoothGatt is set.
    private void write() {


        //write
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(service_uuid));
        BluetoothGattCharacteristic character = service.getCharacteristic(UUID.fromString(characteristic_write_uuid));
        Objects.toString(character.getUuid());
        character.getWriteType();
        character.getProperties();
        character.setValue(queue.get(0).toByteArray());
        LCLogger.i(TAG, "writeCharacteristic data :" + Arrays.toString(character.getValue()));
        boolean iswrite = bluetoothGatt.writeCharacteristic(character);
        // The head is removed once the write call is issued, so the next onCharacteristicWrite
        // sends the following frame.
        queue.remove(0);
        LCLogger.i(TAG, "writeCharacteristic isWrite:" + iswrite + "," + bluetoothGatt.getDevice() + "," + bluetoothGatt.getServices());

    }


    // Frames data for sending. Anything longer than 17 bytes is split into first, middle and last
    // frames that are queued and sent one per acknowledgment. Shorter data goes out at once as a
    // single frame of type 5.
    private void writeData(byte[] data) throws Exception {
        LCLogger.i(TAG, "writeCharacter:" + data.length);
        LCLogger.i(TAG, "writeCharacter data:" + Arrays.toString(data));
        // Splitting starts above 17 bytes. A 17-byte payload still goes as one frame, while 18
        // bytes becomes two frames of 17 and 1.
        if (data.length > DEFAULT_WRITE_DATA_SPLIT_COUNT) {
            if (data.length % DEFAULT_WRITE_DATA_SPLIT_COUNT != 0) {
                // This is a ceiling division. For 40 bytes, 40 % 17 = 6, so totalNum = 40 / 17 + 1
                // = 3, and for 34 bytes totalNum = 2.
                totalNum = (data.length / DEFAULT_WRITE_DATA_SPLIT_COUNT) + 1;
            } else {

                totalNum = data.length / DEFAULT_WRITE_DATA_SPLIT_COUNT;
            }
            LCLogger.i(TAG, "writeData total num:" + totalNum);
            // For 40 bytes: j = 0 copies bytes 0-16 as type 1, j = 1 copies bytes 17-33 as type 2,
            // and j = 2 copies the remaining 40 - 34 = 6 bytes as type 4.
            for (int j = 0; j < totalNum; j++) { //{ 分包
                byte[] dst;
                if (j == totalNum - 1) {
                    // The last frame takes whatever is left, between 1 and 17 bytes. That keeps
                    // the copy inside data when the length is not a multiple of 17.
                    dst = new byte[data.length - DEFAULT_WRITE_DATA_SPLIT_COUNT * j];
                    System.arraycopy(data, j * DEFAULT_WRITE_DATA_SPLIT_COUNT, dst, 0, data.length - DEFAULT_WRITE_DATA_SPLIT_COUNT * j);

                } else {
                    dst = new byte[DEFAULT_WRITE_DATA_SPLIT_COUNT];
                    System.arraycopy(data, j * DEFAULT_WRITE_DATA_SPLIT_COUNT, dst, 0, DEFAULT_WRITE_DATA_SPLIT_COUNT);

                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                int frameType;
                // The first-frame check comes before the last-frame check. When there are exactly
                // two frames, j = 0 is type 1 and j = 1 is type 4, and no middle frame is sent.
                if (j == 0) { //首包
                    frameType = 1;
                } else if (j == totalNum - 1) { //尾包
                    frameType = 4;
                } else {
                    frameType = 2; //中包
                }

                // PacketWriter adds the frame type and header around each chunk. Each frame has
                // its own stream, so queued frames do not share a buffer.
                PacketWriter.writePacket(byteArrayOutputStream, dataOutputStream, frameType, dst);
                queue.add(byteArrayOutputStream);
            }
            // Only the first frame is sent here. The rest go out from onCharacteristicWrite as
            // each write is acknowledged.
            write();
        } else {

            //write
            BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(service_uuid));
            BluetoothGattCharacteristic character = service.getCharacteristic(UUID.fromString(characteristic_write_uuid));
            Objects.toString(character.getUuid());
            character.getWriteType();
            character.getProperties();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // 单包
            PacketWriter.writePacket(byteArrayOutputStream, dataOutputStream, 5, data);
            character.setValue(byteArrayOutputStream.toByteArray());
            boolean iswrite = bluetoothGatt.writeCharacteristic(character);

            LCLogger.i(TAG, "writeCharacteristic:" + iswrite);

        }
    }

    // Asks the system to pair with the device at address by calling BluetoothDevice.createBond
    // through reflection. Any failure is only printed.
    public void bond(String address) {
        try {
            BluetoothAdapter adapter = mBluetoothAdapter;
            BluetoothDevice mScanDevice = adapter.getRemoteDevice(address);
            LCLogger.i(TAG, "开始配对");
            Method creMethod = BluetoothDevice.class.getMethod("createBond");
            creMethod.invoke(mScanDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the first bonded device whose name equals deviceBleName exactly. It returns null for
    // an empty name, when nothing is bonded, or when no name matches.
    public BluetoothDevice checkBondedDevice(String deviceBleName) {
        LCLogger.i(TAG, "checkBondedDevice deviceBleName:" + deviceBleName);

        if (TextUtils.isEmpty(deviceBleName)) {
            return null;
        }

        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();

        if (devices != null && devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                System.out.println(device);
                String name = device.getName();
                // Comparing from the argument side means a bonded device with a null name simply
                // does not match.
                if (deviceBleName.equals(name)) {
                    return device;
                }
            }

        }
        return null;
    }


    // Opens a GATT connection over LE transport. It is synchronized and guarded by isConnecting,
    // so calls from the scan callback and from startScan produce one connection.
    public synchronized void connectDeviceBle(String addrs) {
        LCLogger.i(TAG, "connectDeviceBle:" + addrs + "  ," + isConnecting);
        BuryPointManager.getInstance().callBack(BuryPointData.getInstance().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.Connect.name()).addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
        // The bury-point Connect step is sent before this check, so a call that is skipped is
        // still recorded.
        if (isConnecting) {
            return;
        }


        String address = addrs;
        // The flag is set before connectGatt and stays set until disconnect. It blocks reconnects
        // and new startScan sessions while a session runs.
        isConnecting = true;
        try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            // autoConnect false makes a direct connection attempt. Results arrive in gattCallback.
            device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Entry point that stores the session inputs and the result Handler, then either connects to a
    // known device or scans for one. Results come back through the Handler, not as a return value.
    public void startScan(Context curContext, String deviceSn, String pId, String name, String pwd,
                          Handler mHandler) {
        mContext = curContext;
        // The device name to look for is a fixed prefix plus getLastFourStr of the serial. With an
        // empty serial the name is "", which no device with a non-empty name can match.
        deviceBleName = TextUtils.isEmpty(deviceSn) ? "" : "DAP" + StringUtils.getLastFourStr(deviceSn);
        productId = pId;
        wifiName = name;
        wifiPwd = pwd;
        this.mHandler = mHandler;
        // reset() starts a fresh bury-point record with the device and product ids. Its begin time
        // is the base for every later step's deal time.
        BuryPointManager.getInstance().callBack(BuryPointData.getInstance().reset().setEventId(ConfigWifiTypes.ConfigMode.BlueTooth.name()).setStep(ConfigWifiTypes.ConfigStep.Start.name()).setDid(deviceSn).setPid(pId).setBeginTime(System.currentTimeMillis()));

        // Without Bluetooth permission, the owner receives message what = 2 with the object 1005,
        // and nothing else happens.
        boolean hasBluetoothPermission = PermissionUtils.hasBluetoothPermission(mContext);
        if (!hasBluetoothPermission) {
            this.mHandler.obtainMessage(2, Integer.valueOf(1005)).sendToTarget();
            return;
        }


        // If the adapter is off, this requests it to turn on and returns without scanning, so
        // startScan must be called again once Bluetooth is on.
        if (!mBluetoothAdapter.isEnabled()) {  //如果本地蓝牙没有开启，则开启
            mBluetoothAdapter.enable();
            LCLogger.i(TAG, "bluetooth is not enable");
            return;
        }

        // A session already scanning or connecting is left running, and this call only logs. The
        // timer starts only for a new session.
        if (!isConnecting && !isScaning) {
            cdt.start();
            LCLogger.i(TAG, "startScan  bluetoothDevice:" + bluetoothDevice);

            // A device kept from an earlier scan result is reused. disconnect clears it, so this
            // path applies only when no disconnect has run since the match.
            if (bluetoothDevice != null) {

                connectDeviceBle(bluetoothDevice.getAddress());

            } else {
                scanBluetooth();
            }
        } else {
            LCLogger.i(TAG, "bluetooth startScan isConnecting:" + isConnecting + ",isScaning:" + isScaning);
        }


    }

    // Public way to end a session. It does the same full teardown as the timeout and the result
    // handlers.
    public void stop() {
        disconnect();

    }

    // Releases the GATT link and scan and cancels the timer. It also drops the queued frames and
    // every key, so the next session starts a new handshake with freshly generated keys.
    private void disconnect() {
        // The flags are cleared first, so startScan can begin a new session right after teardown.
        isConnecting = false;
        isScaning = false;
        LCLogger.i(TAG, "disconnect");
        // close() follows disconnect() so the GATT client is released as well. bluetoothGatt still
        // holds the closed handle afterwards.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();

        }

        if (mBluetoothAdapter != null) {
            // Stopping the scan here covers a timeout or stop that arrives while still scanning,
            // before any match.
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        if (cdt != null) cdt.cancel();
        // Clearing the queue stops any frames still waiting from being sent by a late write
        // acknowledgment.
        if (queue != null) queue.clear();
        totalNum = 0;
        // Dropping sharedSecret and publicKey4B also switches onCharacteristicChanged back to
        // plain, unencrypted parsing.
        sharedSecret = null;
        privateKey4A = null;
        publicKey4A = null;
        publicKey4B = null;
        bluetoothDevice = null;
    }


    // Builds and sends one protocol request chosen by type, which is called from the GATT
    // callbacks in handshake order. Unknown types do nothing, and exceptions are printed and
    // swallowed.
    public void writeHandle(int type) {
        try {
            switch (type) {
                case WRITE_TYPE_GET_DEVICE_INFO:
                    // The device-info request is skipped entirely while no shared secret exists,
                    // so this step never sends plaintext.
                    if (sharedSecret != null) {
                        String reqGetSystemInfo = WifiConfigBuilder.buildDeviceInfoRequest();
                        byte[] encdata = CipherUtils.encrypt(reqGetSystemInfo, sharedSecret, BleByteUtils.toKeyBytes(productId));
                        // The encrypted bytes are encoded as text and line breaks are stripped
                        // before converting to bytes. The receive path likewise treats encrypted
                        // replies as text.
                        writeData(CipherUtils.encode(encdata).replace("\n", "").getBytes());
                    }
                    break;
                case WRITE_TYPE_SET_WIFI_CONFIG:
                    // Builds the request from the wifiName and wifiPwd stored by startScan, then
                    // encrypts it with the same secret and product key bytes as the device-info
                    // request.
                    String reqSetWifiConfig2 = WifiConfigBuilder.buildWifiConfigRequest(wifiName, wifiPwd);
                    String reqSetWifiConfigcnNetC = CipherUtils.encryptToString(reqSetWifiConfig2, sharedSecret, BleByteUtils.toKeyBytes(productId));
                    // Only a trailing newline triggers stripping, but replace then removes every
                    // newline in the string.
                    if (reqSetWifiConfigcnNetC.endsWith("\n")) {
                        reqSetWifiConfigcnNetC = reqSetWifiConfigcnNetC.replace("\n", "");
                    }
                    writeData(reqSetWifiConfigcnNetC.getBytes());


                    break;
                case WRITE_TYPE_GET_EC_ENCRYPTION:
                    // Each key-exchange request makes a fresh key pair, which overwrites any
                    // earlier one before the public key is sent.
                    initEccPublicKey();
                    String keyx = publicKey4A.getW().getAffineX().toString(16);
                    String keyy = publicKey4A.getW().getAffineY().toString(16);
                    (keyx + keyy).length();
                    // The public key is sent unencrypted, because no shared secret exists yet. The
                    // device answers with its own key under CMD_GET_EC_ENCRYPTION.
                    writeData(BleByteUtils.publicKeyToBytes(publicKey4A));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
