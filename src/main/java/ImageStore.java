import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * The central resource for loading game images. This is a singleton to
 * ensure that we only ever load one copy of a game image.
 */
public class ImageStore
{
	private static ImageStore single = new ImageStore();
	/** Singleton */
	public static ImageStore get()
	{
		return single;
	}
	/** The cache of images loaded from the class path */
	private HashMap<String, Image> images = new HashMap<String, Image>();
	/**
	 * Get an image from the class path
	 */
	public Image getImage(String	path) throws IOException // Returns an Image if it exists
	{
		// Repeated paths return the same cached Image instance.
		if (images.get(path) != null) { return images.get(path); }
		
		URL	resource = getClass().getClassLoader().getResource(path);
		
		if	(resource == null)	{
			// EmptyTile.draw relies on this exception to choose its fallback image.
			throw new IOException("Can't find file");}
		
		BufferedImage sourceImage = ImageIO.read(resource);
		
		// create an accelerated image	of	the right size to store our sprite in
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		// Copied into a screen-compatible BITMASK image, so each pixel is fully opaque or fully
		// transparent and partial alpha is lost.
		Image image = gc.createCompatibleImage(sourceImage.getWidth(), sourceImage.getHeight(), Transparency.BITMASK);	
		image.getGraphics().drawImage(sourceImage,0,0,null);
		
		// Only successful loads are cached, so a missing path is searched again on every call.
		images.put(path, image);
		return image;
	}
	
	/**
	 * Prints the message and exits.
	 */
	private void fail(String str)
	{
			System.err.println(str);
			System.exit(0);
	}
}
