/*
 * Sends client messages to the server as one JSON array in an HTTP POST and turns the JSON array
 * in the reply back into objects. exchange does one round trip and blocks the calling thread. post
 * copies a message, runs exchange on a single background thread and hands each reply to the
 * receiver on the Swing event thread. Messages from post are sent one at a time, in the order they
 * were posted. The server URL is read from ConnectionSettings on every request. Only the first
 * failed post shows a dialog; later failures go to stderr.
 */
package com.as.client.asui.common;

import com.as.conn.ConnectionSettings;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The client's one connection to the server: posts a JSON list of messages over HTTP and reads the reply list. */
public final class ServerConnection {

    private static final ServerConnection INSTANCE = new ServerConnection();
    /**
     * Only fields are serialized, whatever their visibility, and getters and setters are ignored.
     * Non-final types carry their class name in a property, so a message written as Object reads
     * back as its own class. Unknown fields are skipped and field-less objects are allowed.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    /**
     * Only the connect step has a 5-second limit; the request and response have no timeout here.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
    /**
     * One daemon thread keeps posts in order and does not keep the JVM alive on exit.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "server-connection");
        t.setDaemon(true);
        return t;
    });
    /**
     * Replies are dropped until setReceiver installs a handler.
     */
    private Consumer<Object> receiver = reply -> { };
    /**
     * The flag is set once and never reset, and it is touched only on the worker thread.
     */
    private boolean warned;

    public static ServerConnection getInstance() {
        return INSTANCE;
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    public void setReceiver(Consumer<Object> receiver) {
        this.receiver = receiver;
    }

    public List<Object> exchange(Object... messages) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (JsonGenerator g = MAPPER.createGenerator(body)) {
            g.writeStartArray();
            for (Object message : messages) {
                // Each message is written as Object, so the mapper adds its type name and the
                // server can tell the messages apart.
                MAPPER.writerFor(Object.class).writeValue(g, message);
            }
            g.writeEndArray();
        }
        // The URL is loaded on every call, so a changed setting takes effect on the next request.
        HttpRequest request = HttpRequest.newBuilder(URI.create(ConnectionSettings.load().getServerUrl()))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        HttpResponse<byte[]> response;
        try {
            response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());
        } catch (InterruptedException e) {
            // The interrupt flag is set again before the exception is wrapped, so the thread's
            // owner can still see the interrupt.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        // Any status other than 200 counts as a failure, with the code in the message.
        if (response.statusCode() != 200) {
            throw new IOException("The server answered " + response.statusCode());
        }
        List<Object> replies = new ArrayList<>();
        try (JsonParser p = MAPPER.createParser(response.body())) {
            if (p.nextToken() != JsonToken.START_ARRAY) {
                throw new IOException("The server's answer is not a list");
            }
            // Each nextToken call moves onto the start of an element, and readValue consumes that
            // whole element. A reply of [a, b] gives two objects, and [] gives an empty list.
            for (JsonToken t = p.nextToken(); t != null && t != JsonToken.END_ARRAY; t = p.nextToken()) {
                replies.add(MAPPER.readValue(p, Object.class));
            }
        }
        return replies;
    }

    public void post(Object message) {
        // Sent as it is now: a caller may change the message again before the worker sends it.
        Object sent = ColorHelper.deepCopy(message);
        worker.execute(() -> {
            try {
                for (Object reply : exchange(sent)) {
                    // Each reply is passed on separately, on the event thread, in the order the
                    // server sent them.
                    SwingUtilities.invokeLater(() -> receiver.accept(reply));
                }
            } catch (IOException e) {
                // After the first warning, failures are only logged, so a lost server does not
                // flood the user with dialogs.
                if (warned) {
                    System.err.println("Server request failed: " + e);
                    return;
                }
                warned = true;
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(AppContext.getInstance().getMainFrame(),
                        "The server " + ConnectionSettings.load().getServerUrl() + " could not be reached:\n" + e,
                        "Server", JOptionPane.WARNING_MESSAGE));
            }
        });
    }
}
