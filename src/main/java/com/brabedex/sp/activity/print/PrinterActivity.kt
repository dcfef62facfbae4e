/*
 * Lets the user pick a paired Bluetooth printer and send it a byte payload that another screen
 * posts as a sticky EventBus event. On each resume the paired-device list is reloaded into
 * DeviceAdapter, and the view model is asked whether the saved printer address is still connected.
 * Tapping a row records that device as selectedDevice and asks the view model to connect. Two
 * coroutines collect the connect and print parts of the view model's UI state and turn them into
 * toasts, a label refresh or the success dialog. The print button needs both a received payload
 * and a selectedDevice before it hands them to the view model.
 */
package com.brabedex.sp.activity.print

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import app.adapter.SelectableAdapter
import app.dialog.ConfirmDialog
import app.model.holder.ByteArrayHolder
import app.printer.PrinterDevices
import app.ui.binding.ActivityPrinterBinding
import app.util.dismissSafely
import app.util.dataStore
import app.util.getPreference
import app.util.printerAddressKey
import app.util.printerNameKey
import app.util.setClickListener
import app.util.showSafely
import app.viewmodel.PrinterViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PrinterActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPrinterBinding
    private val viewModel by viewModels<PrinterViewModel>()
    /**
     * Lists Bluetooth devices with a check box that is ticked only for items held in the inherited
     * selectedItems collection, so changes to that collection show once the adapter is notified.
     */
    class DeviceAdapter(list: MutableList<BluetoothDevice>?) :
        SelectableAdapter<BluetoothDevice, BaseViewHolder>(2131427571, list) {
        @SuppressLint("MissingPermission")
        override fun convert(holder: BaseViewHolder, item: BluetoothDevice) {
            holder.setText(2131231526, item.name)
            val checkbox = holder.getView<CheckBox>(2131230893)
            checkbox.isChecked = selectedItems.contains(item)
        }
    }
    private var adapter: DeviceAdapter? = null
    /**
     * Payload to print; it stays null until a sticky ByteArrayHolder arrives, and the print button
     * refuses to send while it is null or empty.
     */
    private var printData: ByteArray? = null
    /**
     * Built on the first successful print and reused after that, so any access must follow the
     * isInitialized check in showPrintSuccessDialog.
     */
    private lateinit var successDialog: ConfirmDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()

        // Registering after initView means a sticky payload posted before this screen opened is
        // delivered now, through onPrintData, once the views exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    @Subscribe(sticky = true)
    fun onPrintData(data: ByteArrayHolder) {
        this.printData = data.payload
        // Removing the sticky event stops the same payload from being delivered again on a later
        // registration, such as when this screen is opened a second time.
        EventBus.getDefault().removeStickyEvent(data)
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so that devices paired in the system Bluetooth settings, which
        // the setup button opens, appear when the user returns.
        val devices = PrinterDevices.pairedDevices()
        adapter?.setList(devices)
        if (devices.isNotEmpty()) {
            binding.btnSetup.text="配对更多设备"
        } else {
            binding.btnSetup.text="还未配对打印机，去设置"
        }
        LogUtils.iTag("打印机", "查询已配对设备:${devices.firstOrNull()?.name}")
        autoConnect()
    }

    /**
     * 自动连接上次连接的设备
     */
    private fun autoConnect() {
        val address=dataStore.getPreference(printerAddressKey)
        LogUtils.iTag("打印机", "address:${address}")
        // The callback runs only the refresh when the view model reports the saved address as
        // connected, so printing can go ahead without another row tap.
        viewModel.isConnect(address) {
            LogUtils.iTag("打印机", "连接"+it)

            if (it) {
                refreshSelectedDevice(address)
            }
        }
    }

    /**
     * Sets the current-printer label from the saved name. When an address is passed, it also ticks
     * the matching row and sets selectedDevice. With no argument, as from handleConnectState, only
     * the label changes, and selectedDevice keeps the value set by the row tap.
     */
    fun refreshSelectedDevice(address:String?=null) {
        val printerName=dataStore.getPreference(printerNameKey)
        binding.tvCurrentPrinter.text = "当前蓝牙连接的打印设备: ${printerName}"
        val list = adapter!!.data
        // the stored address is only looked up when an address was passed in
        val address= address?.let { dataStore.getPreference(printerAddressKey) }
        if (address!=null) {
            // BluetoothDevice equality compares addresses, so this object lets indexOf find the
            // paired row; if no row matches, no box is ticked but selectedDevice is still set.
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
            //update selected
            val index=list.indexOf(device)
            if (index>=0){
                val selectedItems=adapter?.selectedItems
                if (selectedItems!=null) {
                    // Clearing before adding keeps at most one device ticked.
                    selectedItems.clear()
                    selectedItems.add(device)
                    adapter?.notifyDataSetChanged()
                }
            }
            selectedDevice = device
        }
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // Separate collectors handle connect and print states independently, and both stop when
        // the activity's lifecycle scope ends.
        lifecycleScope.launch {
            viewModel.uiStateFlow.map {
                it.connect
            }.collect(::handleConnectState)
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map {
                it.print
            }.collect(::handlePrintState)
        }
    }

    private fun handleConnectState(connect: PrinterViewModel.ConnectState?) {
        // Null and any other state fall to the empty branch and are ignored.
        when(connect) {
            is PrinterViewModel.ConnectState.Disconnected->ToastUtils.showShort("蓝牙连接错误，请重新连接")
            is PrinterViewModel.ConnectState.Connected->{
                ToastUtils.showShort("连接成功")
                refreshSelectedDevice()
            }
            else -> {}
        }
    }

    private fun handlePrintState(print: PrinterViewModel.PrintState?) {
        // Only these two states produce feedback; null or any other state does nothing.
        when(print) {
            is PrinterViewModel.PrintState.Idle ->ToastUtils.showShort("打印错误，请稍后重试")
            is PrinterViewModel.PrintState.Printing ->showPrintSuccessDialog()
            else -> {}
        }
    }

    private fun initView() {
        initActionBar("打印机")
        binding.actionBar.tvActionRBtn.text = "如何连接"
        binding.actionBar.tvActionRBtn.visibility = View.VISIBLE
        setClickListener(binding.actionBar.tvActionRBtn)
        setClickListener(binding.btnSetup)
        setClickListener(binding.btnPrint)
        adapter =DeviceAdapter(null)
        adapter!!.setOnItemClickListener { holder: BaseQuickAdapter<*, *>, view: View?, position: Int -> this.onDeviceItemClick(holder,
            view!!, position) }

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun onDeviceItemClick(holder: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped row becomes the selection before connecting, so a later print uses it even
        // though the connect result arrives later through handleConnectState.
        val device = adapter!!.getItem(position) as BluetoothDevice
        selectedDevice=device
        viewModel.connectPrinter(device)
    }

    var selectedDevice:BluetoothDevice? = null
    private fun showPrintSuccessDialog() {
        if (!this::successDialog.isInitialized) {
            successDialog = ConfirmDialog(this,"打印数据发送成功")
            successDialog.leftButton.text = "关闭"
            successDialog.leftButton.setOnClickListener(::onSuccessDialogClose)
            successDialog.rightButton.text = "继续打印"
            successDialog.rightButton.setOnClickListener(::onSuccessDialogContinue)
        }

        // Reuses one dialog instance, so repeated successful prints show the same dialog again
        // rather than stacking new ones.
        showSafely(successDialog)
    }

    private fun onSuccessDialogClose(view: View) {
        dismissSafely(successDialog)
        // Closing the dialog also finishes the activity; the continue button keeps the screen open
        // with the same payload and device for another print.
        finish()
    }

    private fun onSuccessDialogContinue(view: View) {
        dismissSafely(successDialog)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // setup button
            2131230879 -> {
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                startActivity(intent)
            }
            // print button
            2131230867 -> {
                // Local copies let the null checks smart-cast the mutable properties before they
                // are passed on.
                val printData = printData
                if (printData == null || printData.isEmpty()) {
                    ToastUtils.showShort("打印数据为空")
                    return
                }
                val selectedDevice = selectedDevice
                if (selectedDevice == null) {
                    ToastUtils.showShort("请先连接打印机")
                    return
                }
                viewModel.printBytes(selectedDevice, printData)
            }
            // action bar "how to connect" button
            2131231478 -> {
                val help = getString(R.string.connect_printer_tip)
                // The clickable span covers the four characters starting at the first match of
                // this marker in the help text; tapping it opens the URI from a string resource
                // with ACTION_VIEW.
                val index = help.indexOf("商品链接")
                val spannable = SpannableStringBuilder(help).apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(getString(2131689611))
                            })
                        }
                    }, index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                ConfirmDialog(this, spannable).apply {
                    messageView.gravity = Gravity.START
                    // LinkMovementMethod is what lets the ClickableSpan in the message receive
                    // taps.
                    messageView.movementMethod = LinkMovementMethod.getInstance()
                    hideLeftButton()
                    rightButton.text = "知道了"
                }.show()
            }
        }
    }
}
