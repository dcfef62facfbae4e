package app.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

/**
 * Lists the Bluetooth devices already paired with this phone, for the printer picker. Empty when
 * the phone has no Bluetooth adapter.
 */
object PrinterDevices {
    @SuppressLint("MissingPermission")
    fun pairedDevices(): MutableList<BluetoothDevice> =
        BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.toMutableList() ?: mutableListOf()
}
