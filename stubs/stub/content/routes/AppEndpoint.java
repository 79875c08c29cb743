// Part of the content stand-in: the base URL of the app's endpoints (endpointName of the config asset), where
// the server listens; the ad and video stand-ins are pointed there.
package stub.content.routes;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class AppEndpoint {
    private AppEndpoint() {
    }

    static String base() {
        File config = new File(System.getProperty("stub.config", "src/main/assets/jsonappconfig/app_config.json"));
        try {
            String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            String endpoint = JsonParser.parseString(json).getAsJsonObject().get("endpointName").getAsString();
            return endpoint.endsWith("/") ? endpoint : endpoint + "/";
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read the endpoint of " + config, e);
        }
    }
}
