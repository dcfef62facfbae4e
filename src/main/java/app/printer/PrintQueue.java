/*
 * Sends queued receipt byte arrays to a Bluetooth printer through PrinterConnector. Callers add
 * arrays to a static list shared by the whole process, and flushQueue writes them in order. When
 * no socket is open, it first connects to the printer address saved in preferences. Both methods
 * follow the Kotlin coroutine convention of returning COROUTINE_SUSPENDED when the work suspends
 * and Unit otherwise.
 */
package app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.InitApp;

import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PrintQueue {
    public final static PrintQueue instance = new PrintQueue();

    public static final List<byte[]> queue = new ArrayList<>();
    public static BluetoothAdapter bluetoothAdapter;

    public final Object enqueue(@Nullable ArrayList<byte[]> arrayList, @NotNull Continuation<? super Unit> continuation) throws Exception {
        // A null list adds nothing but still triggers a flush of what is already queued.
        if (arrayList != null) {
            List<byte[]> queue = PrintQueue.queue;
            Intrinsics.checkNotNull(queue);
            queue.addAll(arrayList);
        }
        Object  obj = flushQueue(continuation);
        Object  suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return obj == suspended ? obj : Unit.INSTANCE;
    }

    public final Object flushQueue(Continuation<? super Unit> continuation) throws Exception {
        List<byte[]> queue = PrintQueue.queue;
        if (queue != null && queue.size() > 0) {
            PrinterConnector connector = PrinterConnector.INSTANCE;
            if (!connector.isSocketConnected()) {
                String printAddress = (String) AppUtilsKt.getPreference(AppUtilsKt.getDataStore(InitApp.companion.getContext()),
                        AppUtilsKt.getPrinterAddressKey(), "");
                if (PrintQueue.bluetoothAdapter == null) {
                    PrintQueue.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                if (!TextUtils.isEmpty(printAddress)) {
                    BluetoothAdapter bluetoothAdapter = PrintQueue.bluetoothAdapter;
                    Intrinsics.checkNotNull(bluetoothAdapter);
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(printAddress);
                    // When a saved address is used to connect, the method returns after the
                    // connect call without writing, and the bytes stay queued for a later flush.
                    Object connectResult = connector.connectPrinter(device, null, continuation);
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    return connectResult == suspended ? connectResult : Unit.INSTANCE;
                }

                // With no saved address, the toast is shown and control falls through to the write
                // loop.
                ToastUtils.showShort("打印机未连接，请重试");
            }
            while (true) {
                List<byte[]> queue1 = PrintQueue.queue;
                if (queue1.size() <= 0) {
                    break;
                }
                // Each array is removed only after writeBytes returns, so an array whose write
                // throws stays at the head along with everything behind it.
                PrinterConnector.INSTANCE.writeBytes(queue1.get(0));
                queue1.remove(0);
            }
        }
        return Unit.INSTANCE;
    }


}
