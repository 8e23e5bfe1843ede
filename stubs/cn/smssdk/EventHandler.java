// Stand-in for the SMS verification SDK's cn.smssdk.EventHandler (outside service, not served):
// the app subclasses it and is told the outcome of each SMS request through afterEvent.
package cn.smssdk;

public class EventHandler {

    /**
     * Called on the main thread after each request.
     *
     * @param event  the request, e.g. SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE on success, otherwise a failure
     * @param data   on success the request's details, on failure the Throwable saying why
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
