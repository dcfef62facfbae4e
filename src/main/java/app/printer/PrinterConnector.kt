/*
 * Holds one process-wide Bluetooth socket to a printer. connectPrinter opens it on the IO
 * dispatcher, saves the printer's name and address on success, and reports the outcome to a
 * TemplateTask on the main thread. The isConnected checks compare the held socket's remote device
 * with a requested device or address. Print data goes through PrintQueue, while writeBytes writes
 * straight to the socket's output stream.
 */
package app.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.text.TextUtils
import app.util.TemplateTask
import app.util.dataStore
import app.util.printerAddressKey
import app.util.printerNameKey
import app.util.putPreference
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.InitApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

object PrinterConnector {
    /**
     * Shared by every method; cleared when Bluetooth is found off or after a close that succeeds.
     */
    private var socket: BluetoothSocket? = null
    private var adapter: BluetoothAdapter? = null

    @SuppressLint("MissingPermission")
    suspend fun connectPrinter(
        device: BluetoothDevice?,
        callback: TemplateTask<BluetoothSocket>?
    ) {
        // onReset runs before any check, so every success or failure report follows it.
        callback?.onReset()
        if (!BluetoothHelper.isEnabled()) {
            ToastUtils.showShort("蓝牙未打开")
            socket = null
            postConnectFail(callback)
            return
        }
        if (device == null) {
            ToastUtils.showShort("选中设备为空，请重试")
            socket = null
            postConnectFail(callback)
            return
        }
        withContext(Dispatchers.IO) {
            // A live socket to the same address is reused and reported as success without
            // reconnecting.
            if (isConnectedTo(device)) {
                return@withContext postConnectSuccess(callback)
            }
            // The old socket is closed before a new one replaces it, so at most one connection is
            // held.
            closeSocket()
            socket = BluetoothHelper.createSocket(device)
            // Success is judged by isConnected on the new socket; a null socket counts as not
            // connected.
            if (isSocketConnected()) {
                val address = device.address
                val name = device.name
                InitApp.context.dataStore.putPreference(printerNameKey, name)
                InitApp.context.dataStore.putPreference(printerAddressKey, address)
                postConnectSuccess(callback)
            } else {
                postConnectFail(callback)
                ToastUtils.showShort("连接打印机失败")
            }
        }
    }

    /**
     * A null or empty address gives null; the default adapter is looked up once and then cached.
     */
    fun findDevice(address: String?): BluetoothDevice? {
        if (!TextUtils.isEmpty(address)) {
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter()
            }
            return adapter!!.getRemoteDevice(address)
        }
        return null
    }

    fun isSocketConnected(): Boolean = socket?.isConnected ?: false


    fun isConnectedTo(device: BluetoothDevice?): Boolean {
        if (!BluetoothHelper.isEnabled()) {
            ToastUtils.showShort("蓝牙未打开")
            socket = null
            return false
        }
        if (device == null) {
            return false
        }
        val anotherDevice = socket?.remoteDevice
        // With no socket, both branches end in false; a different address fails even if the socket
        // is connected.
        return if (anotherDevice != null) {
            if (anotherDevice.address != device.address) {
                // 当前连接打印机与要连接的不是同一台
                false
            } else {
                isSocketConnected()
            }
        } else {
            isSocketConnected()
        }

    }

    fun isConnectedToAddress(address: String?): Boolean {
        return if (!TextUtils.isEmpty(address)) {
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter()
            }
            val device = adapter!!.getRemoteDevice(address)
            isConnectedTo(device)
        } else {
            false
        }
    }

    /**
     * Both post helpers switch to Main so callbacks can touch the UI; failure passes a fixed
     * message, while success passes the current socket.
     */
    private suspend fun postConnectFail(callback: TemplateTask<BluetoothSocket>?) {
        withContext(Dispatchers.Main) {
            callback?.handle("连接打印机失败")
        }
    }

    private suspend fun postConnectSuccess(callback: TemplateTask<BluetoothSocket>?) {
        withContext(Dispatchers.Main) {
            callback?.process(socket)
        }
    }

    /**
     * Packets are handed to PrintQueue rather than written here.
     */
    suspend fun sendPackets(packets: ArrayList<ByteArray>) {
        PrintQueue.instance.enqueue(packets)
    }

    fun closeSocket() {
        // If close throws, the error is only printed and socket keeps the old reference.
        if (socket != null) {
            try {
                socket!!.close()
                socket = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    fun writeBytes(bytes: ByteArray) {
        // With no socket the bytes are dropped silently; a write error is rethrown to the caller.
        if (socket != null) {
            try {
                socket!!.outputStream.write(bytes)
            } catch (e: Exception) {
                throw e
            }
        }
    }
}
