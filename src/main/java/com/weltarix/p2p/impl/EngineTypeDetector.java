/*
 * Asks a start-info web service which P2P engine a device should use, and reports the answer to a
 * listener. detectEngineType launches StartInfoTask. Its background step posts the device id and
 * reads use_new_p2p and p2p_service from the JSON reply, mapping true to hr and false to pg. The
 * result then reaches deliverResult in AsyncTask's post-execute step. That step substitutes the hr
 * engine with a fixed signaling address whenever the fetch produced nothing. Each detectEngineType
 * call notifies the listener at most once, and not at all when the listener is null.
 */
package com.weltarix.p2p.impl;

import android.os.AsyncTask;
import android.util.Log;

import com.weltarix.p2p.utils.HttpRequest;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineTypeDetector {
    /**
     * fetchStartInfo and deliverResult only ever produce pg or hr.
     */
    public enum EngineType {
        pg,
        hr,
        unknown
    }

    /**
     * Pairs the chosen engine with either the server address read from p2p_service or the fallback
     * address from deliverResult.
     */
    static public class EngineInfo {
        public EngineType type;
        public String address;

        public EngineInfo(EngineType type, String address) {
            this.type = type;
            this.address = address;
        }
    }

    String deviceId;

    public interface EngineTypeListener {
        void onEngineTypeDetected(String deviceId, EngineType engineType, String address);
    }

    EngineTypeListener listener;
    public EngineTypeDetector(String deviceId, EngineTypeListener listener) {
        this.deviceId = deviceId;
        this.listener = listener;
    }

    /**
     * Each call starts a separate task, so several calls in a row can each notify the listener.
     */
    public void detectEngineType() {
        String url = "https://p0.liveservice.example:8443/user/device/getstartinfo";
        new StartInfoTask(this).execute(url);
    }

    /**
     * Reaches deviceId and listener through owner. fetchStartInfo runs on AsyncTask's worker
     * thread, and deliverResult runs in onPostExecute on the main thread.
     */
    static class StartInfoTask extends AsyncTask<String, Void, EngineTypeDetector.EngineInfo> {

        final EngineTypeDetector owner;
        StartInfoTask(EngineTypeDetector owner) {
            this.owner = owner;
        }

        /**
         * Only urls[0] is used. Any IO, JSON or TLS key-setup exception is printed and leaves
         * result null, which deliverResult turns into the fallback. Example: the reply
         * {"use_new_p2p":false,"p2p_service":"x"} yields EngineInfo(pg, "x").
         */
        protected EngineTypeDetector.EngineInfo fetchStartInfo(String ...urls) {
            EngineTypeDetector.EngineInfo result = null;
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                params.add(new BasicNameValuePair(ResponseKey.device_id.name(), owner.deviceId));
                // enable_new is always sent as 1, alongside the device id.
                params.add(new BasicNameValuePair(ResponseKey.enable_new.name(), "1"));
                HttpRequest req = new HttpRequest(urls[0], "POST", params);
                String data = req.execute().getBody();

                Log.i("EngineVersionChecker", "data from version check(" + data.length() + "):" + data);

                JSONObject verdata = new JSONObject(data);
                // getBoolean and getString throw JSONException when their key is absent or of the
                // wrong type, so a partial reply ends as a null result.
                boolean useNew = verdata.getBoolean(ResponseKey.use_new_p2p.name());
                String serverUrl = verdata.getString(ResponseKey.p2p_service.name());

                EngineTypeDetector.EngineType type;
                if (useNew) {
                    type = EngineTypeDetector.EngineType.hr;
                } else {
                    type = EngineTypeDetector.EngineType.pg;
                }
                result = new EngineTypeDetector.EngineInfo(type, serverUrl);

            } catch (IOException | JSONException | NoSuchAlgorithmException | KeyStoreException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Returns without effect when there is no listener. Otherwise a null result is replaced by
         * hr at a fixed signaling address, so a failed fetch still reports an engine.
         */
        protected void deliverResult(EngineTypeDetector.EngineInfo result) {
            if (null == owner.listener) {
                return;
            }
            // Falls back to the HR engine when the start info could not be fetched
            if (null == result) {
                result = new EngineTypeDetector.EngineInfo(EngineTypeDetector.EngineType.hr, "ws://p2.liveservice.example:8099");
            }
            owner.listener.onEngineTypeDetected(owner.deviceId, result.type, result.address);
        }

        @Override
        protected EngineTypeDetector.EngineInfo doInBackground(String... strings) {
            return fetchStartInfo(strings);
        }

        @Override
        protected void onPostExecute(EngineTypeDetector.EngineInfo result) {
            deliverResult(result);
        }
    }

    /**
     * name() of each constant is used as the literal request or response key, so renaming a
     * constant changes the field sent or read.
     */
    enum ResponseKey {
        use_new_p2p,
        errno,
        errmsg,
        p2p_service,
        device_id,
        enable_new
    }

}
