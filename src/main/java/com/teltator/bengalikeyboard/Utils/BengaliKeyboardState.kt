package com.teltator.bengalikeyboard.Utils

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.util.SparseArray
import android.widget.Toast

/**
 * Process-wide singleton, so every field here is shared mutable state that lives until the process
 * ends.
 */
object BengaliKeyboardState {

    @JvmField
    val logTag: String = "BengaliStatus "
    var isTranslating: Boolean = false
    var isVisible: Boolean = false
    var position: Int = 0

    /** The callers' name for this object: `BengaliKeyboardState.instance.x` in Kotlin and Java alike. */
    @JvmField val instance = this

    /** Where the transliteration and translation services are; JVM settings point them elsewhere. */
    val transliterateUrl: String get() = System.getProperty("transliterate.url", "https://www.google.com")
    val translateUrl: String get() = System.getProperty("translate.url", "https://translate.google.com")


    private var progressDialog: ProgressDialog? = null


    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        // With no active network the info is null, and the method returns false.
        return ni != null && ni.isConnectedOrConnecting
    }


    /**
     * Works the same as isNetworkConnected, but also shows a short toast when there is no
     * connection.
     */
    fun checkNetworkConnection(context: Context): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val iNet = cm.activeNetworkInfo

        if (iNet != null && iNet.isConnectedOrConnecting) {
            return true
        }

        Toast.makeText(context, "Check your network connection..!", Toast.LENGTH_SHORT).show()
        return false
    }

    @JvmField
    var dictionaryWords = ArrayList<String>()

    @JvmField
    val languageCode = "bn"
    val defaultLanguage = "bn"
    @JvmField
    var isReady: Boolean = false

    val suggestions = ArrayList<String>()
    @JvmField
    val candidateList = ArrayList<String>()

    fun createProgressDialog(context: Context) {

        // Each call builds a new dialog and replaces the stored reference, closing the old one if it
        // still shows, so the show and dismiss methods act only on the latest one.
        if (progressDialog?.isShowing == true) progressDialog!!.dismiss()
        progressDialog = ProgressDialog(context).apply {
            setMessage("Translating...")
            // The user cannot close the dialog with the back key, so only dismissProgressDialog
            // closes it.
            setCancelable(false)
        }
    }

    fun dismissProgressDialog() {
        // Throws if createProgressDialog has not been called first, because the dialog reference
        // starts out null.
        if (progressDialog!!.isShowing)
            progressDialog!!.dismiss()
    }

    fun showProgressDialog() {
        // Any failure is swallowed and ignored, including a null dialog when createProgressDialog
        // was never called, so the method then returns without showing anything.
        try {
            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } catch (e: Exception) {
            return
        }
    }

    var currentText: String = ""
    /**
     * The lookup maps are keyed by int and start out empty.
     */
    val vowelMap: SparseArray<String> = SparseArray()
    val matraMap: SparseArray<String> = SparseArray()
    val conjunctMap: SparseArray<String> = SparseArray()
    val consonantMap: SparseArray<String> = SparseArray()
    val specialMap: SparseArray<String> = SparseArray()
    val numeralMap: SparseArray<String> = SparseArray()
    /** The same six maps under the names the key handlers read them by. */
    val keyValues get() = vowelMap
    val keyValues_shift get() = consonantMap
    val keyValues_No get() = matraMap
    val keyValues_No_Eng get() = numeralMap
    val keyValuesEnglish get() = conjunctMap
    val keyValuesEnglishShift get() = specialMap
    var transliteration: String = ""
    var inputBuffer: String = ""
    val symbolList: ArrayList<String> = ArrayList()

    // Latin key to the Bengali characters offered for it
    @JvmField
    val mappingJson: String = "{\n" +
            "\t\"a\": [\"া\",\"অ\",\"আ\"],\n" +
            "\t\"b\": [\"ব\", \"ভ\"],\n" +
            "\t\"c\": [\"চ\", \"ছ\"],\n" +
            "\t\"d\": [\"দ\", \"ধ\", \"ড\", \"ঢ\", \"দ্ধ\", \"দ্য\", \"দ্দ\", \"দ্ন\", \"দ্ম\"],\n" +
            "\t\"e\": [\"ে\", \"ৈ\", \"এ\", \"ঐ\"],\n" +
            "\t\"f\": [\"ফ\"],\n"+
            "\t\"g\": [\"গ\", \"ঘ\", \"ঙ\"],\n" +
            "\t\"h\": [\"হ\", \"হ্ম\", \"হ্য\", \"হ্য\", \"হ্ল\", \"হ্ন\"],\n" +
            "\t\"i\": [\"ি\", \"ী\", \"ই\", \"ঈ\"],\n" +
            "\t\"j\": [\"জ\", \"ঝ\", \"য\", \"জ্ঞ\"],\n" +
            "\t\"k\": [\"ক\", \"খ\", \"ক্ষ\"],\n" +
            "\t\"l\": [\"ল\", \"ঌ\", \"\u09e1\", \"\u09e2\"],\n" +
            "\t\"m\": [\"ম\"],\n" +
            "\t\"n\": [\"ন\", \"ণ\"],\n" +
            "\t\"o\": [\"ো\", \"ৌ\", \"ও\", \"ঔ\", \"ৗ\"],\n" +
            "\t\"p\": [\"প\",\"ফ\"],\n" +
            "\t\"q\": [\"ক\"],\n" +
            "\t\"r\": [\"র\", \"্র\", \"ৃ\", \"র্\", \"\u09dc\", \"ৄ\", \"ঋ\", \"ৠ\", \"\u09a2\u09bc\"],\n" +
            "\t\"s\": [\"স\", \"শ\", \"ষ\",\"শ্র\"],\n" +
            "\t\"t\": [\"ত\", \"থ\", \"ট\", \"ঠ\", \"ত্র\", \"ৎ\"],\n" +
            "\t\"u\": [\"ু\", \"ূ\", \"উ\", \"ঊ\"],\n" +
            "\t\"v\": [\"ব\"],\n" +
            "\t\"w\": [\"ব\"],\n" +
            "\t\"x\": [\"্\"],\n" +
            "\t\"y\": [\"\u09df\",\"ঞ\"],\n" +
            "\t\"z\": [\"ং\",\"ঃ\",\"ঁ\",\"\u09bc\",\"।\",\"ঽ\",\"৺\"]" +
            "}"

    /** Getter-style names for the fields above, as callers in Java and Kotlin alike read them. */
    fun getLogTag() = logTag
    fun getDictionaryWords() = dictionaryWords
    fun getLanguageCode() = languageCode
    fun getCandidateList() = candidateList
    fun getMappingJson() = mappingJson
    fun setReady(ready: Boolean) { isReady = ready }
    /** searchWords hands back this same list, so only another list's words replace the candidates. */
    fun setCandidateList(list: ArrayList<String>) { if (list !== candidateList) { candidateList.clear(); candidateList.addAll(list) } }

}
