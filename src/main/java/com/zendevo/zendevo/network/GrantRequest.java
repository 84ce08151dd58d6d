package com.zendevo.zendevo.network;

import a.a.a.j;
import a.a.a.l;
import a.a.a.n;
import a.a.a.p;
import a.a.a.w.e_2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import e.b.b_2;
import e.b.c_2;

/**
 * Holds caller-supplied headers and a listener; r returns the headers map exactly as given.
 */
public class GrantRequest extends n<c_2> {

    private p.b_2<c_2> listener;
    private Map<String, String> headers;

    public GrantRequest(int method, String url, Map<String, String> headers, p.b_2<c_2> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    protected p<c_2> P(j response) {
        try {
            // Both the charset failure and the b_2 failure are wrapped in l and returned through
            // p.a, so neither propagates out of P.
            String jsonString = new String(response.b, e_2.b(response.c));
            return p.c(new c_2(jsonString), e_2.a(response));
        } catch (UnsupportedEncodingException e) {
            return p.a(new l(e));
        } catch (b_2 je) {
            return  p.a(new l(je));
        }
    }

    @Override
    protected void g(c_2 response) {
        // A null listener drops the parsed response.
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    protected Map<String, String> r() {
        return headers;
    }
}
