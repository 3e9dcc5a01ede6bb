import java.applet.Applet;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*************************************************************************
 * <p>アプレットホストの代役
 *  Stands in for the applet host (a browser or the applet viewer), which
 *  Java 17 no longer has: creates the applet named by the argument (NumRep
 *  or NumPlm), calls init() and start(), and shows it in a Frame.
 *    mvn -q compile && java -cp target/classes examples/AppletFrame.java NumPlm
 ************************************************************************/

@SuppressWarnings( "removal" )
public class AppletFrame {
	public static void main( String[] args ) throws Exception {
		Applet app = (Applet)Class.forName( args[0] ).getDeclaredConstructor().newInstance();
		Frame f = new Frame( args[0] );
		f.add( app );
		f.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				System.exit( 0 );
			}
		} );
		app.init();
		app.start();
		f.pack();
		Insets in = f.getInsets();
		f.setSize( 300 + in.left + in.right, 300 + in.top + in.bottom );
		f.setVisible( true );
	}
}
