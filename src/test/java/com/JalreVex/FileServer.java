/*
 * Serves byte arrays from the files map over HTTP on a free local port, with a thread per request
 * so a stalled request does not hold up the others. Every request is recorded with its Range
 * header before it is answered. This lets callers count repeated requests and see requested names
 * even when the answer is 404.
 */
package com.JalreVex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/** A file server on 127.0.0.1 for the download jobs: files by name, Range honoured unless ignoreRange, a name may stall once. */
public final class FileServer implements AutoCloseable
{
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    public final Set<String> stallOnce = ConcurrentHashMap.newKeySet();
    public volatile boolean ignoreRange;
    private final HttpServer server;

    public FileServer() throws IOException
    {
        // Port 0 takes any free port; url reads the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String name)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String name = exchange.getRequestURI().getPath().substring(1);
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(range == null ? name : name + " " + range);
        byte[] body = files.get(name);
        // remove returns true only the first time, so a listed name stalls for six seconds once
        // and is served normally after that.
        if (stallOnce.remove(name))
        {
            try { Thread.sleep(6000); } catch (InterruptedException e) { }
        }
        if (body == null)
        {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
        }
        else
        {
            int code = 200;
            if (range != null && !ignoreRange)
            {
                // Both bounds must be present, as in bytes=2-5; the end is inclusive, so that
                // example copies bytes 2 to 5, four bytes, sent with 206.
                String[] bounds = range.substring("bytes=".length()).split("-");
                body = Arrays.copyOfRange(body, Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]) + 1);
                code = 206;
            }
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    @Override
    public void close()
    {
        server.stop(0);
    }
}
