/*
 * Posts JSON over a plain HttpURLConnection, stores parts of the reply through
 * SharedPreferenceUtil, and checks whether a network is available. getUploadInformation blocks
 * until the server answers, so it must run off the main thread, where Android forbids network I/O;
 * its type argument decides what is kept from the reply. networkIsConnected shows a toast when
 * there is no active network.
 */
package com.talbeto.ecall.e_call.httpservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.util.LogPrint;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {



    /**
     * Base address that each request path is appended to.
     */
    private static String mUrl_azure = "https://api.example";
    private Context mContext;

    public HttpConnection(Context context) {
        mContext = context;
    }


    /**
     * Returns the reply's code field, or -1 when the status is not 200 or anything throws,
     * including a reply that is not JSON or has no code. Type 1 saves token and userId from data
     * and marks the user authenticated when code is 1. Type 3 saves the raw reply. Type 5 only
     * requires data to parse as an object. Type 6 returns the first data element's result, or -30
     * when code is not 1. Any other type returns code.
     */
    public int getUploadInformation(String param, String jsonStr, int type) throws IOException, JSONException {
        SharedPreferenceUtil sharedPreference = new SharedPreferenceUtil(mContext);
        StringBuilder ret = new StringBuilder();
        URL url = null;
        String path = mUrl_azure + param;
        LogPrint.logPrintScreen("THE PAHT IS:" + path);
        url = new URL(path);
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            ThrowableExtension.printStackTrace(e);
            TCAgent.onError(mContext, e);
        }
        try {


            // Null key and trust managers make TLS use the platform defaults; setting the default
            // factory affects every later HttpsURLConnection in the process, not just this one.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();


            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Only connecting is limited to 5000 ms; no read timeout is set here.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Charset", "utf-8");
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(jsonStr.getBytes("utf-8"));
            out.flush();
            out.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                String line = null;
                while ((line = reader.readLine()) != null)
                    ret.append(line);
                streamReader.close();
                reader.close();
                connection.disconnect();
                JSONObject object = new JSONObject(ret.toString());
                int code = object.getInt("code");
                LogPrint.logPrintScreen("The return type from server:" + code);
                switch (type) {
                    case 1: {
                        JSONObject innerObject = null;
                        try {
                            // A missing data object or token field is logged and skipped, and
                            // authentication is still set when code is 1.
                            innerObject = new JSONObject(object.getString("data"));
                            sharedPreference.setToken(innerObject.getString("token"));
                            sharedPreference.setUserId(innerObject.getInt("userId"));
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            TCAgent.onError(mContext, e);
                        }

                        if (code == 1)
                            sharedPreference.setAuthentication(true);
                        return code;
                    }
                    case 3: {
                        sharedPreference.saveServiceData(ret.toString());
                        return code;
                    }
                    case 5: {
                        JSONObject innerObject = new JSONObject(object.getString("data"));
                        return code;
                    }
                    case 6: {
                        int result = 0;
                        if (code == 1) {
                            JSONArray dataArray = new JSONArray(object.getString("data"));
                            // For code 1 with data like [{"result":2}] this returns 2; an empty
                            // array or a non-numeric result throws and ends in -1.
                            result = Integer.parseInt(dataArray.getJSONObject(0).get("result").toString());

                            return result;
                        } else return -30;
                    }
                    default:
                        return code;
                }

            } else {
                return -1;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            TCAgent.onError(mContext, e);
            return -1;
        }

    }


    //检查当前是否有可用网络，无网络时提示
    public boolean networkIsConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        try {
            if (info == null) {// 当前网络不可用
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_network), Toast
                        .LENGTH_SHORT).show();
                return false;
            } else {

                return info.isAvailable();

            }
        } catch (Exception e) {
            TCAgent.onError(mContext, e);
            ThrowableExtension.printStackTrace(e);
            return false;
        }

    }

}
