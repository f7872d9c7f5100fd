/*
 * Builds clients for a web API from a Java interface: createService returns a proxy that turns
 * every non-Object method call into one HTTP request. call builds a path and JSON body from the
 * method's Call annotation and arguments and appends the parameters added so far as a query
 * string. It then sends the request through one shared HttpClient to the tracker URL and hands the
 * answer to the converter. The converter, interceptor and parameters are read at call time, so
 * each change to an instance affects every proxy it has already made.
 */
package com.as.easyhttp;

import com.as.conn.ConnectionSettings;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Web API client made from an interface: each call is an HTTP request (see Call) to the tracker URL with the added parameters and a JSON body; a failure gives null, 0 or false. */
public final class EasyHttp {

    /** HTTP method and path of an API method; "{n}" in the path is replaced by argument n. Without it: POST /methodName. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Call {
        String method() default "POST";
        String value();
    }

    /** Turns the body of an answer (an error answer too, when the caller set the converter) into the value the API method returns. */
    public interface Converter {
        Object convert(String body, Type returnType) throws IOException;
    }

    /** Sees every request before it is sent, e.g. to add headers. */
    public interface Interceptor {
        void intercept(HttpRequest.Builder request);
    }

    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final ObjectMapper JSON = new ObjectMapper().setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /**
     * Keeps insertion order, so query parameters go out in the order they were added. Adding a
     * name again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private static final Converter JSON_CONVERTER = EasyHttp::convertJson;
    /**
     * call compares this default by identity: only while this exact converter is set do non-2xx
     * answers become neutral values.
     */
    private Converter converter = JSON_CONVERTER;
    private Interceptor interceptor = request -> { };

    public static EasyHttp getInstance() { return new EasyHttp(); }

    public EasyHttp setConverter(Converter converter) {
        this.converter = converter;
        return this;
    }

    public EasyHttp registerInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public EasyHttp addParameter(String name, String value) {
        params.put(name, value);
        return this;
    }


    public <T> T createService(Class<T> api) {
        // Methods declared on Object, such as toString and equals, run on this EasyHttp itself
        // instead of becoming requests.
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(this, args) : call(method, args)));
    }


    private Object call(Method method, Object[] args) {
        Call call = method.getAnnotation(Call.class);
        // Without the annotation, the path is /methodName and the verb is POST.
        String path = call == null ? "/" + method.getName() : call.value();
        Object body = null;
        // An argument whose index appears as {i} in the path is URL-encoded into the path, with
        // null sent as the text null. Any other argument becomes the body, and the last such
        // argument wins. E.g. @Call("/bug/{0}") with arguments (42, report) gives path /bug/42 and
        // body report.
        for (int i = 0; args != null && i < args.length; i++) {
            if (path.contains("{" + i + "}")) {
                path = path.replace("{" + i + "}", URLEncoder.encode(String.valueOf(args[i]), StandardCharsets.UTF_8));
            } else {
                body = args[i];
            }
        }
        StringBuilder query = new StringBuilder();
        // Rebuilt on each call from the current parameters: the first gets '?' and later ones '&'.
        // Values are URL-encoded but names are not.
        params.forEach((k, v) -> query.append(query.length() == 0 ? '?' : '&').append(k).append('=')
                .append(URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8)));
        try {
            // A String body is sent unchanged as JSON text. Any other object is serialized field
            // by field with the shared mapper.
            String json = body == null ? null : body instanceof String s ? s : JSON.writeValueAsString(body);
            // The base URL is read from ConnectionSettings on every call, so a changed setting
            // takes effect on the next request. The Content-Type header is set even when there is
            // no body.
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(ConnectionSettings.getTrackerUrl() + path + query))
                    .header("Content-Type", "application/json").method(call == null ? "POST" : call.method(),
                            json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
            // Runs after the default header is added and before build, so an interceptor can add
            // headers or replace them with setHeader.
            interceptor.intercept(request);
            HttpResponse<String> answer = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // An error answer goes to a converter the caller set, which reads the error; the plain JSON one takes only successes.
            if (answer.statusCode() / 100 == 2 || converter != JSON_CONVERTER) {
                // The generic return type is passed on, so a converter can build e.g. a List with
                // its element type.
                return converter.convert(answer.body(), method.getGenericReturnType());
            }
        } catch (IOException e) {
            // I/O failures give the neutral value for the return type instead of an exception.
            // This includes network errors, JSON serialization errors and an IOException thrown by
            // the converter.
            return neutral(method.getReturnType());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it, then falls through to
            // the neutral value.
            Thread.currentThread().interrupt();
        }
        // Reached for a non-2xx answer under the default converter, and after an interrupt.
        return neutral(method.getReturnType());
    }

    private static Object neutral(Class<?> type) {
        // Returns false for boolean and zero of the matching primitive for other primitives
        // (Jackson turns 0 into e.g. 0L or 0.0). Void and every reference type, Boolean and
        // Integer included, get null. A primitive-returning API method therefore never gets null,
        // which would make the proxy throw.
        return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? JSON.convertValue(0, type) : null;
    }

    private static Object convertJson(String body, Type type) throws IOException {
        // String gets the raw body and void gets nothing, both without parsing.
        if (type == String.class || type == void.class) {
            return type == void.class ? null : body;
        }
        JsonNode node = JSON.readTree(body);
        // Tries to convert the whole tree to the target type. On failure it steps into the first
        // child of an object or array and tries again, so an answer like {"data": {...}} or [x]
        // still maps to the inner value. An empty, scalar or missing node ends the search with an
        // IOException.
        while (true) {
            try {
                return JSON.convertValue(node, JSON.constructType(type));
            } catch (IllegalArgumentException e) {
                if (node == null || !node.isContainerNode() || node.isEmpty()) {
                    throw new IOException(e);
                }
                // For an object, elements() yields field values in document order, so only the
                // first field is followed.
                node = node.elements().next();
            }
        }
    }
}
