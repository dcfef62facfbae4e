package app.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

/**
 * The devices the printer screen offers: those already paired in the system settings.
 */
object PrinterDevices {
    @SuppressLint("MissingPermission")
    fun pairedDevices(): List<BluetoothDevice> =
        BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.toList() ?: emptyList()
}
