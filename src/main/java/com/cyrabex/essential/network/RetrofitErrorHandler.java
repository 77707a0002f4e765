/*
 * Turns every Retrofit failure into a RequestException with a localized message. Each error goes
 * to ErrorReporter first, then its kind (HTTP, network, conversion, unexpected) chooses the string
 * resource.
 */
package com.cyrabex.essential.network;

import android.content.Context;

import com.cyrabex.essential.R;
import com.cyrabex.essential.exception.ErrorReporter;
import com.cyrabex.essential.exception.RequestException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler {
    private Context context;
    private ErrorFilter filter;

    public RetrofitErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError error) {
        // Reporting comes before the message is chosen, so errors of every kind are logged.
        ErrorReporter.report(error);

        // Generic retry message, kept when the kind matches no case.
        String msg = context.getString(R.string.get_data_faile_please_try);
        switch (error.getKind()) {
            case HTTP:
                msg = context.getString(R.string.has_alittle_problem);
                if (filter != null && !filter.onHttpError(error)) {
                    return new RequestException(msg);
                }
                break;
            case NETWORK:
                msg = context.getString(R.string.network_err_please_check);
                if (filter != null && !filter.onNetworkError(error)) {
                    return new RequestException(msg);
                }
                break;
            case CONVERSION:
                msg = context.getString(R.string.please_refresh);
                if (filter != null && !filter.onConversionError(error)) {
                    return new RequestException(msg);
                }
                break;
            case UNEXPECTED:
                msg = context.getString(R.string.unknow_exception);
                if (filter != null && !filter.onUnexpectedError(error)) {
                    return new RequestException(msg);
                }
                break;
            default: break;
        }

        // Reached for unmatched kinds and whenever no filter hook returned false.
        return new RequestException(msg);
    }
}
