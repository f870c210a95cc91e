/*
 * Stands in for the payment component (not in this repo): nothing is ever paid here. The payment
 * center only shows and records what it was asked (StandIn) and answers "unpaid"; the web-page
 * payment callbacks keep the page they are bound to and report nothing paid.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.jh.paymentcomponentinterface.callback.IGetInstance;
import com.jh.paymentcomponentinterface.callback.IOpenPayManager;
import com.jh.paymentcomponentinterface.callback.IPublicClientWebViewCallback;
import com.jh.paymentcomponentinterface.callback.IWebViewCallback;

public class PaymentComponent implements IOpenPayManager, IGetInstance {
    @Override
    public void openPaymentCenter(Activity activity, String businessType, String businessHomeLink,
                                  String businessViewOrderLink, String openUIType, String businessOrderId) {
        StandIn.asked(activity, "payment: unpaid businessType=" + businessType + " orderId=" + businessOrderId
                + " homeLink=" + businessHomeLink + " viewOrderLink=" + businessViewOrderLink + " openUIType=" + openUIType);
    }

    @Override
    public IWebViewCallback getIWebViewCallback(Context context) {
        return new IWebViewCallback() {
            @Override
            public void setWebView(WebView webView) {
                StandIn.asked(context, "payment: web view bound, unpaid");
            }

            @Override
            public void setCallback(IPublicClientWebViewCallback callback) {
            }
        };
    }
}
