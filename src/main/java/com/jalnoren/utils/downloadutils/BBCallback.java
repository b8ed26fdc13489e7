package com.jalnoren.utils.downloadutils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request's answer in two cases: onSuccess for a 2xx reply, onFail otherwise with "<code>_<message>"
 * (code -1 when no reply came).
 */
public abstract class BBCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Codes 200..299 count as success; any other code gives, for example, "404_Not Found".
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFail(response.code() + "_" + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // No reply came, for example with no network; a null message gives "-1_null".
        onFail("-1_" + t.getMessage());
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onFail(String msg);
}
