import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Drives NumRep or NumPlm as its host and user do: creates the applet and calls init(), hands
 * a button press to the button's registered ActionListener and a click to the applet's
 * registered mouse listener, and reads the fields that both applets name alike.
 */
@SuppressWarnings( "removal" )
class AppletDriver {
	// 組み込み問題とその唯一の解答(行ごとに9桁)
	static final String PUZZLE = "249000080005400910800709006060210000000000361"
		+ "704006005020070050003000102000124000";
	static final String SOLUTION = "249631587675482913831759246368215794952847361"
		+ "714396825126973458493568172587124639";

	final Applet app;

	AppletDriver( String name ) throws Exception {
		app = (Applet)Class.forName( name ).getDeclaredConstructor().newInstance();
		app.init();
	}

	Object get( String field ) {
		try {
			return app.getClass().getDeclaredField( field ).get( app );
		}catch( ReflectiveOperationException e ) {
			throw new AssertionError( e );
		}
	}

	void set( String field, int v ) {
		try {
			app.getClass().getDeclaredField( field ).setInt( app, v );
		}catch( ReflectiveOperationException e ) {
			throw new AssertionError( e );
		}
	}

	int[][] ban( String field ) {
		return (int[][])get( field );
	}

	void press( String button ) {
		Button b = (Button)get( button );
		b.getActionListeners()[0].actionPerformed( new ActionEvent( b, ActionEvent.ACTION_PERFORMED, b.getLabel() ) );
	}

	void clickAt( int x, int y ) {
		app.getMouseListeners()[0].mousePressed( new MouseEvent( app, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false ) );
	}

	// 盤のマス(列c, 行r)をクリック
	void click( int c, int r ) {
		clickAt( 50 + 20*c + 10, 50 + 20*r + 10 );
	}

	String board( String field ) {
		StringBuilder s = new StringBuilder();
		for( int[] row : ban( field ) )
			for( int v : row )
				s.append( v );
		return s.toString();
	}

	// 問題の数値の個数
	int clues() {
		return board( "num" ).replace( "0", "" ).length();
	}

	BufferedImage paint() {
		BufferedImage img = new BufferedImage( 300, 300, BufferedImage.TYPE_INT_RGB );
		app.paint( img.getGraphics() );
		return img;
	}

	// マス(列c, 行r)の内側に色colの画素があるか
	static boolean cellHas( BufferedImage img, int c, int r, Color col ) {
		for( int y = 50 + 20*r + 2; y < 50 + 20*r + 18; y++ )
			for( int x = 50 + 20*c + 2; x < 50 + 20*c + 18; x++ )
				if( img.getRGB( x, y ) == col.getRGB() )
					return true;
		return false;
	}
}
