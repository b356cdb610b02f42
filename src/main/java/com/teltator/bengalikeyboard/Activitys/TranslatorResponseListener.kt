/*
 * Volley listener that reads the response as a JSON array of objects, each with an "hws" array of
 * strings. It replaces BengaliKeyboardState.candidateList with the strings of the last object's
 * "hws", in order. A failure inside the try is printed; if it comes after the clear, the list
 * keeps only the strings added so far.
 */
package com.teltator.bengalikeyboard.Activitys

import android.util.Log

import com.android.volley.Response

import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

import org.json.JSONArray

internal object TranslatorResponseListener : Response.Listener<String> {

    // display response
    override fun onResponse(response: String?) {
        // A null response throws here, before the try.
        Log.d(BengaliKeyboardState.logTag + "response", response!! + "")
        Log.d(BengaliKeyboardState.logTag + "response", "Enter2")
        try {
            if (response.length > 0) {

                val jsonObj = JSONArray(response)
                var jsonArray: JSONArray? = null

                // Each pass overwrites jsonArray, so for [{"hws":["a"]},{"hws":["b","c"]}] the
                // candidates become b, c.
                for (i in 0 until jsonObj.length()) {
                    val dataObj = jsonObj.getJSONObject(i)
                    jsonArray = dataObj.getJSONArray("hws") //"hws" display values
                    Log.d(BengaliKeyboardState.logTag + "  name hws", jsonArray!!.toString())
                }

                // The list is cleared before copying; an empty top-level array leaves jsonArray
                // null, so the next line throws into the catch with the list empty.
                BengaliKeyboardState.candidateList.clear()
                for (i in 0 until jsonArray!!.length()) {
                    Log.d(BengaliKeyboardState.logTag + "response", "   " + i + "    " + BengaliKeyboardState.candidateList)
                    Log.d(BengaliKeyboardState.logTag + "  name " + i, jsonArray.get(i) as String)
                    BengaliKeyboardState.candidateList.add(i, jsonArray.get(i) as String)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
