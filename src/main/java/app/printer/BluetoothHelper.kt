package app.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.blankj.utilcode.util.LogUtils
import java.io.IOException
import java.util.UUID

/**
 * Plain Bluetooth access for the receipt printer: adapter state and an RFCOMM (SPP) socket.
 */
object BluetoothHelper {
    /** Serial Port Profile, the service thermal receipt printers offer. */
    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    fun isEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /**
     * Opens and connects a socket to the device. Returns null when the connect fails.
     */
    @SuppressLint("MissingPermission")
    fun createSocket(device: BluetoothDevice): BluetoothSocket? {
        var socket: BluetoothSocket? = null
        return try {
            BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
            socket.connect()
            socket
        } catch (e: IOException) {
            LogUtils.e("连接打印机失败", e)
            try {
                socket?.close()
            } catch (ignored: IOException) {
            }
            null
        }
    }
}
