/*
 * Loads export tips and export data from the repository into the UI state, and writes member cards
 * to a UTF-8 CSV file in the app cache directory. Each repository call runs in viewModelScope
 * through the inherited request helper, which shows loading and applies a copy reducer to
 * DataBackupState. The file writer is independent of that state and takes the member list
 * directly.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.ExportRepository
import com.brabedex.sp.model.ExportDataInfo
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.PreExportInfo
import com.blankj.utilcode.util.TimeUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.launch

class DataBackupViewModel(val repo: ExportRepository) :
        BaseViewModel<DataBackupViewModel.DataBackupState>() {
    override fun createInitialUiState() = DataBackupState()
    /**
     * The reducer copies the current state and replaces only preData, so an export result that is
     * already stored stays in place.
     */
    fun preExportVipData() {
        viewModelScope.launch {
            request({ copy(preData = PreExportResult.SUCCESS(it)) }, showLoading = true) {
                repo.queryExportTips()
            }
        }
    }

    /**
     * Like preExportVipData, but the reducer fills only export with the result of
     * repo.exportData().
     */
    fun exportVipData() {
        viewModelScope.launch {
            request({ copy(export = ExportResult.SUCCESS(it)) }, showLoading = true) {
                repo.exportData()
            }
        }
    }


    // Writes the members to a CSV file in the cache directory; returns null on an I/O error.
    fun writeBackupCsv(context: Context, members: List<ExportDataInfo.Card>): File? {
        val table =
            "会员姓名,手机号,备注,会员卡名称,会员卡余额"


        val file: File?
        val sdCardDir = context.cacheDir
        val timeStamp = TimeUtils.millis2String(System.currentTimeMillis())
        // The name changes only with the timestamp, and FileOutputStream truncates any file that
        // already has that name.
        val fileName = "会员备份数据${timeStamp}.csv"
        file = File(sdCardDir, fileName)
        var fos: FileOutputStream? = null
        var osw: OutputStreamWriter? = null
        var bw: BufferedWriter? = null
        try {
            fos = FileOutputStream(file)
            osw = OutputStreamWriter(fos, "utf-8")
            bw = BufferedWriter(osw)
            bw.append(table)
            bw.newLine()
            // Columns follow the header order, and each value goes through csvField so that commas
            // or quotes in names or remarks don't shift the columns.
            members.forEach {
                bw.append(csvField(it.name))
                bw.append(",")
                bw.append(csvField(it.phonenum))
                bw.append(",")
                bw.append(csvField(it.remark))
                bw.append(",")
                bw.append(csvField(it.card_name))
                bw.append(",")
                bw.append(csvField(it.remain_value))
                bw.newLine()
            }
            bw.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            // The finally block still runs before null is returned.
            return null
        } finally {
            //关闭文件输出流
            try {
                fos?.close()
                osw?.close()
                bw?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return file
    }

    /**
     * Quotes a field only when it holds a comma, quote or line break, and doubles any inner
     * quotes. For example, x,y becomes "x,y" and a"b becomes "a""b".
     */
    private fun csvField(value: CharSequence?): String {
        // A null value becomes the text "null".
        val s = value.toString()
        if (s.none { it == ',' || it == '"' || it == '\n' || it == '\r' }) return s
        return "\"" + s.replace("\"", "\"\"") + "\""
    }

    sealed class PreExportResult {
        data class SUCCESS(val data: PreExportInfo) : PreExportResult()
    }

    sealed class ExportResult {
        data class SUCCESS(val data: ExportDataInfo) : ExportResult()
    }

    /**
     * Both fields stay null until their request succeeds.
     */
    data class DataBackupState(val preData: PreExportResult? = null, val export: ExportResult? = null) : IUiState

}
