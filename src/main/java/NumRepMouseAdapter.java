/*
 * Mouse handler that edits a NumRep's fields directly: grid clicks write answers or givens by
 * mode, and selector clicks step nin, as in NumRep's own listener; each press repaints.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*************************************************************************
 * <p>NumRep アプレット ・マウス処理クラス
 ************************************************************************/

class NumRepMouseAdapter extends MouseAdapter {
	
	private final NumRep app;

	NumRepMouseAdapter( NumRep a ) {
		app = a;
	}

	public void mousePressed( MouseEvent e ) {
   		int x = e.getX();
       	int y = e.getY();
		if( x > app.lx && y > app.ly && x < app.hx && y < app.hy ) {
			int cx = (x-app.lx)/20;
			int cy = (y-app.ly)/20;
			if( app.mon == 0 ) {	// 解答作成中
				if( app.num[cy][cx] == 0 )
					app.nua[cy][cx] = app.nin;
		  		else
					app.nin = app.num[cy][cx];
			}else{	//問題作成中
				if( app.num[cy][cx] == 0 ) {
					if( app.nua[cy][cx] > 0 ) {
						app.num[cy][cx] = app.nua[cy][cx];
						app.nua[cy][cx] = 0;
					}else{
						app.num[cy][cx] = app.nin;
					}
				}else{
					app.num[cy][cx] = app.nin;
				}
			}
			// On a conflict the highlight moves here; otherwise the old one stays.
			if( !app.check( cx, cy ) ){  // チェックエラーで移動
				app.ex = cx;
				app.ey = cy;
			}
		} else {
			if( x > app.nx && y > app.ny && x < app.nx+20 && y < app.ny+60 ) {
				if( y > app.ny+30 ) {
					// The lower half steps down with wrap, so 0 becomes 9.
					app.nin = (app.nin + 9) % 10;
				} else {
					app.nin = ++app.nin % 10;
				}
			}
		}
		app.repaint();
	}
}
