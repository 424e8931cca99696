/*
 * A base activity that gives subclasses the app's version name and a dp-to-pixel conversion.
 */
package com.prirebex.auto.ui

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    companion object{
        const val PERMISSION_REQUEST_CODE = 0x2BB2

        const val INIT_TIMEOUT = 1500L // ms



    }

    protected fun getVersionName(): String {
        try {
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            return packInfo.versionName ?: ""
        } catch (e: java.lang.Exception) {
            return ""
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 10 dp at density
     * 2.0 gives 20.5, which becomes 20.
     */
    fun dip2px(dpValue: Int): Int {
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

}
