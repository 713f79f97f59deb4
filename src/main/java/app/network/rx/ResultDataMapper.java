/*
 * Rx mapping step that passes each HttpResult to ApiException.dealApiException first and then
 * returns its data payload.
 */
package app.network.rx;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.exceptions.ApiException;

import io.reactivex.functions.Function;

public class ResultDataMapper<E extends BaseNetData> implements Function<HttpResult<E>, E> {

    @Override
    public E apply(HttpResult<E> result) throws Exception {
        ApiException.dealApiException(result);
        return result.getData();
    }
}
