/*
 * Drives Bluetooth receipt printing and reports progress as a PrinterState built with sendUiState
 * copies. printByLastPrinter builds the receipt bytes, finds the saved printer and either prints
 * through printBytes and print or hands the bytes to start2Print. print sends packets straight
 * away when the device is already connected; otherwise it connects first and sends from the
 * connection callback. Each connect attempt maps the TemplateTask callbacks to state: process
 * marks Connected and handle marks Disconnected. bluetoothAdapter is the only field, filled on
 * first need inside print and reused by later calls.
 */
package app.viewmodel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import app.printer.PrinterConnector
import app.util.ReceiptBuilder
import app.util.TemplateTask
import app.util.dataStore
import app.util.getPreference
import app.util.printerAddressKey
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.InitApp
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrinterViewModel : BaseViewModel<PrinterViewModel.PrinterState>() {

    /**
     * Set only in print, and only when print is called with a null device; later calls reuse it.
     */
    var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * 初始化状态
     */
    override fun createInitialUiState(): PrinterState = PrinterState()


    /**
     * Connects without printing. onReset shows loading, a connected socket sets connect to
     * Connected and any failure message sets it to Disconnected.
     */
    fun connectPrinter(device: BluetoothDevice?) {
        viewModelScope.launch {
            PrinterConnector.connectPrinter(
                device, object : TemplateTask<BluetoothSocket>() {
                    override fun onReset() {
                        showLoading()
                    }

                    // The socket itself is not kept here; only the state changes.
                    override fun process(vararg target: BluetoothSocket) {
                        sendUiState {
                            copy(
                                connect = ConnectState.Connected(),
                            )
                        }
                    }

                    override fun handle(msg: Any) {
                        sendUiState {
                            copy(
                                connect = ConnectState.Disconnected(),
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * 是否连接
     */
    fun isConnect(address: String?, callback: ((Boolean) -> Unit)?) {
        // A null or empty address reports false at once, with no coroutine launched.
        if (TextUtils.isEmpty(address)) {
            callback?.invoke(false)
            return
        }
        // The callback runs from the coroutine, so it fires after this method has returned.
        viewModelScope.launch {
            val connected = PrinterConnector.isConnectedToAddress(address)
            LogUtils.i("printer", "isConnect:$connected")
            callback?.invoke(connected)
        }
    }

    /**
     * The connection check runs on the caller's thread before the coroutine starts, so the branch
     * below follows the state at call time.
     */
    fun print(
        device: BluetoothDevice?, list: java.util.ArrayList<ByteArray>
    ) {
        showLoading()
        val isConnect = PrinterConnector.isConnectedTo(device)
        viewModelScope.launch(Dispatchers.Main) {
            if (!isConnect) {
                LogUtils.d("printer", "PrinterManger.isConnect(curentDevice) is False")
                // This block runs only when device is null. It turns the saved address into a
                // remote device, and an empty saved address gives null, which is still passed to
                // connectPrinter.
                val realDevice = device ?: InitApp.context.dataStore.getPreference(printerAddressKey).let {

                    if (bluetoothAdapter == null) {
                        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    }
                    if (!TextUtils.isEmpty(it)) {
                        bluetoothAdapter!!.getRemoteDevice(it)
                    } else {
                        null
                    }
                }
                PrinterConnector.connectPrinter(
                    realDevice,
                    object : TemplateTask<BluetoothSocket>() {
                        override fun onReset() {
                            showLoading()
                        }

                        override fun process(vararg target: BluetoothSocket) {
                            sendUiState {
                                copy(
                                    connect = ConnectState.Connected(),
                                )
                            }
                            // Sending runs in a new coroutine because process is a plain callback.
                            // Success sets print to Printing; any exception closes the socket and
                            // sets print back to Idle.
                            viewModelScope.launch {
                                try {
                                    PrinterConnector.sendPackets(list)
                                    sendUiState {
                                        copy(
                                            print = PrintState.Printing(),
                                        )
                                    }
                                } catch (e: Exception) {
                                    PrinterConnector.closeSocket()
                                    e.printStackTrace()
                                    sendUiState {
                                        copy(
                                            print = PrintState.Idle(),
                                        )
                                    }
                                }
                            }
                        }

                        override fun handle(msg: Any) {

                            sendUiState {
                                copy(
                                    connect = ConnectState.Disconnected(),
                                )
                            }
                        }
                    })
                // Stops here so that the already-connected send below does not also run for this
                // call.
                return@launch
            }
            // 当连接了的时候
            LogUtils.d("printer", "PrinterManger.isConnect(curentDevice) is Ture")
            // Already-connected path: the same send and error handling as in process, run on the
            // Main dispatcher.
            try {
                PrinterConnector.sendPackets(list)
                sendUiState {
                    copy(
                        print = PrintState.Printing(),
                    )
                }
            } catch (e: Exception) {
                PrinterConnector.closeSocket()
                e.printStackTrace()
                sendUiState {
                    copy(
                        print = PrintState.Idle(),
                    )
                }
            }
        }
    }

    /**
     * Wraps one byte array as a single-packet list, so a receipt goes out through print's
     * connect-or-send logic.
     */
    fun printBytes(device: BluetoothDevice?, bytes: ByteArray) {
        val data = java.util.ArrayList<ByteArray>()
        data.add(bytes)
        print(device, data)
    }

    /**
     * Tries the saved printer first. For example, an empty saved address invokes callback(null)
     * and opens the print screen with the receipt bytes; a found and connected device prints at
     * once and invokes callback(device).
     */
    fun printByLastPrinter(
        baseActivity: BaseActivity,
        receiptType: Int,
        order: OrderDetail,
        info: MemberInfo?,
        callback: ((BluetoothDevice?) -> Unit)? = null
    ) {
        val receiptData = ReceiptBuilder.instance.buildReceipt(receiptType, order, info)
        // An empty receipt shows a toast and returns without invoking the callback.
        if (receiptData.isEmpty()) {
            ToastUtils.showShort("打印数据为空")
            return
        }
        val address = InitApp.context.dataStore.getPreference(printerAddressKey)
        if (TextUtils.isEmpty(address)) {
            LogUtils.i("printer", "address 空,跳转打印机页面")
            callback?.invoke(null)
            baseActivity.start2Print(receiptData)
            return
        }
        viewModelScope.launch {
            // A saved address that findDevice cannot resolve takes the same route as an empty
            // address.
            val realDevice = PrinterConnector.findDevice(address)
            if (realDevice == null) {
                LogUtils.i("printer", "device空,跳转打印机页面")
                callback?.invoke(realDevice)
                baseActivity.start2Print(receiptData)
                return@launch
            }
            // Loading is shown only after a device is found, so the fallback routes above never
            // show it.
            showLoading()
            LogUtils.i("printer", "获取上次链接的打印机:$realDevice")
            // When this check is true, print checks the connection again before sending.
            val isConnect = PrinterConnector.isConnectedTo(realDevice)
            if (isConnect) {
                LogUtils.i("printer", "已连接,开始打印:$realDevice")
                printBytes(realDevice, receiptData)
                callback?.invoke(realDevice)
            } else {
                // Reconnects on Main. Success prints and reports the device. Failure opens the
                // print screen and hides loading, and the callback is not invoked.
                withContext(Dispatchers.Main) {
                    PrinterConnector.connectPrinter(
                        realDevice, object : TemplateTask<BluetoothSocket>() {
                            override fun process(vararg target: BluetoothSocket) {
                                LogUtils.i("printer", "重新连接完成,开始打印:$realDevice")
                                printBytes(realDevice, receiptData)
                                callback?.invoke(realDevice)
                            }

                            override fun handle(msg: Any?) {
                                LogUtils.i("printer", "未连接,跳转打印机页面")
                                baseActivity.start2Print(receiptData)
                                hideLoading()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Both fields start as null, so no print or connection status exists until a callback or send
     * sets one.
     */
    data class PrinterState(
        val print: PrintState? = null,
        val connect: ConnectState? = null
    ) : IUiState

    /**
     * These are plain classes, so two instances are never equal and each new state copy differs
     * from the one before it.
     */
    abstract class PrintState {
        class Printing : PrintState()
        class Idle : PrintState()
    }

    abstract class ConnectState {
        class Disconnected : ConnectState()
        class Connected : ConnectState()
    }

}
