// Part of the content stand-in: the image service that the app's config names (imageServiceEndpoint).
// Not the real service: for any image id it answers a plain grey PNG of the size asked for
// ("<width>x<height>", the form of ImageUrlFormatterImpl's URLs).
package stub.content.routes;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import stub.content.ContentServer;

public class ImageRoutes implements ContentServer.Routes {
    private static final int MAX_SIDE = 2048;

    @Override
    public void register(ContentServer server) {
        server.get("/images/{id}/{size}", request -> {
            String[] size = request.param("size").split("x");
            int width;
            int height;
            try {
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            } catch (RuntimeException e) {
                return ContentServer.Response.status(400, "size must be <width>x<height>");
            }
            if (width < 1 || height < 1 || width > MAX_SIDE || height > MAX_SIDE) {
                return ContentServer.Response.status(400, "size out of range");
            }
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x9E9E9E));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                return ContentServer.Response.status(500, e.getMessage());
            }
            return new ContentServer.Response(200, "image/png", png.toByteArray());
        });
    }
}
