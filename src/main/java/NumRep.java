/*
 * Sudoku applet that keeps a board of given numbers and a board of answers, lets the user edit
 * either one with mouse clicks and a digit selector, and solves or builds puzzles by recursive
 * search. The buttons switch the mode held in mon, clear a board, run solving or building, and
 * check the board; each one sets msg or hlp and then repaints. solv counts solutions into the
 * shared field ans and copies the first into nua, and solvMon calls solv again and again, adding
 * givens until ans is exactly 1. check reads num and nua together, and paint draws from the same
 * fields.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Random;

/*************************************************************************
 * <p>NumRep アプレット本体
 *  問題と解答に関する処理を実装する
 *    解答系
 *      solv    解答を求め、解の個数を数える
 *    問題系
 *      solvMon 解が一意になるまで数値を加えて問題を作成
 *    その他
 *      ansCheck  盤のチェック(問題作成の場合、空欄は無視)
 ************************************************************************/

public class NumRep extends Applet {
	protected final int SBX = 300, SBY = 300;

    int lx = 50, ly = 50;	// 左上の基準位置
    /**
     * An ex of 10 lies outside 0..8, so paint draws no error highlight; each button resets it to
     * 10.
     */
    int ex = 10, ey = 0;	// エラー位置
    /**
     * Right and bottom edge of the 9x9 grid of 20-pixel cells: 50 + 9*20 = 230.
     */
    int hx = lx + 180, hy = ly + 180;

    int num[][] = new int[9][9];  // 問題の数値
    int nua[][] = new int[9][9];  // 回答の数値
    /**
     * Only ever read as a copy source, so it stays all zero and copying it clears a board.
     */
    int nuc[][] = new int[9][9];  // クリア用の空盤
    /**
     * Starts as the same array as nua, so no answer shows as differing until solv stores a
     * solution here.
     */
    int nuk[][] = nua;			  //最後に得た解

    /**
     * Digit picked with the selector, 0 to 9; 0 writes a blank.
     */
    int nin = 1;			// 入力数値

    int nx = 10, ny = 50;

    /**
     * Shared by solv and solvMon, so callers reset it before a new count.
     */
    int ans = 0;		// 解の個数
	// 上部のボタン
    Button clrBut;
    Button stBut;
    Button ansBut;
    Button svBut;
	// ステータス表示用文字列
    String msg = null;
    String hlp = null;

    int mon = 0;	// 問題・解答切替(解答=0)

    Random rand;	// 生成器

    public NumRep() {
		msg = "ピンク枠は入力用数値、矢印で変える";
        hlp = "問題作成、自動作成の順で問題ができる";

        // 各行を3桁ずつの数値3つで表した初期問題
        int sDat[][] = {
			{249,0,80},{5,400,910},{800,709,6},
			{60,210,0},{0,0,361},{704,6,5},
			{20,70,50},{3,0,102},{0,124,0}
		};
		// Each entry packs three cells as decimal digits: 249 gives 2,4,9 and 80 gives 0,8,0,
		// where 0 is a blank.
		for( int i=0; i<9; i++ )
			for( int k=0; k<3; k++ ) {
				int v = sDat[i][k];
				num[i][k*3+0] = v/100;
				num[i][k*3+1] = v%100/10;
				num[i][k*3+2] = v%10;
			}
		Date d = new Date();
        rand = new Random( d.getTime() );
    }

	// バンを丸ごとコピー
	void cpyBan( int[][] dst, int [][] src ) {
		// Copies values one cell at a time, so dst keeps its own arrays.
		for( int i=0; i<9; i++ )
			for( int j=0; j<9; j++ )
				dst[i][j] = src[i][j];
	}
    public void init() {
	    apInit();
    }

	// アプレットの内部配置および処理設定
	private void apInit() {
        setLayout( new BorderLayout() );
        setSize( SBX, SBY );
        Panel r = new Panel( new FlowLayout() );
        r.setSize( SBX, 20 );
        add("North", r );
        clrBut = new Button("ｸﾘｱ");
		clrBut.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ){
            	msg = "クリア";
				// Problem mode clears only the givens, answer mode only the answers.
				if( mon > 0 ) {
					cpyBan( num, nuc );
				}else{
					cpyBan( nua, nuc );
				}
                ex = 10;
        		repaint();
        	}
        } );
        r.add( clrBut );
        stBut = new Button("問解切替");
		stBut.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ){
            	if( mon == 0 ) {
                	mon = 1;
                	msg = "問題作成中,自動作成可能";
                	hlp = "盤の空白,赤ｸﾘｯｸで変更、青ｸﾘｯｸで赤に";
            	}else{
                	mon = 0;
                	msg = "解答入力中,自動作成可能";
                	hlp = "空白ｸﾘｯｸで入力,赤ｸﾘｯｸはピンク枠へ";
            	}
            	ex = 10;
            	repaint();
        	}
        } );
        r.add( stBut );
        svBut = new Button("自動作成");
		svBut.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ){
            	ans = 0;
            	ex = 10;
           		if( mon > 0 ) {
					// With at least 22 conflict-free givens, random cells are blanked first; the
					// same index can come up twice, so up to 15 are cleared. Index 0..80 maps to
					// row x/9 and column x%9.
					if( monCheck() >= 22 ) {
						for( int i=0; i<15; i++ ) {
							int x = Math.abs( rand.nextInt()%81 );
							num[x/9][x%9] = 0;
						}
					}
					// Building runs only with no conflict and more than 15 givens; otherwise ans
					// stays 0 and failure is reported.
					if( monCheck() > 15 ) {
						solvMon( num );
					}
           			int sc = cntMon();
					if( ans == 0 )
						msg = "問題作成失敗";
					else
						msg = "問題("+sc+")を作成しました";
                	hlp = "問解切替で解答作成へ";
					// solv wrote its first solution into nua during building, so the answers are
					// wiped.
					cpyBan( nua, nuc );
				}else{
					// Counting stops at 100 solutions here, and the first one found is left in
					// nua.
					solv( num );
					if( ans == 0 )
						msg = "解答がありません";
					else
						if( ans == 1 )
							msg = "唯一の解答です";
						else
							msg = ""+ans+" 個の解答のひとつです";
                	hlp = "問解切替で問題作成へ";
            	}
        		repaint();
        	}
        } );
        r.add( svBut );
        ansBut = new Button("ﾁｪｯｸ");
		ansBut.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ){
				ansCheck();
                hlp = "問題作成では空白はﾁｪｯｸ対象外";
        		repaint();
        	}
        } );
        r.add( ansBut );

		// マウスイベント処理
        addMouseListener( new MouseAdapter() {
            public void mousePressed( MouseEvent e ) {
                int x = e.getX();
                int y = e.getY();
                // A click at x=95 falls in column (95-50)/20 = 2.
                if( x > lx && y > ly && x < hx && y < hy ) {
                    int cx = (x-lx)/20;
                    int cy = (y-ly)/20;
					if( mon == 0 ) {	// 解答作成中
						// In answer mode nin goes only into blank cells; clicking a given copies
						// its digit into nin.
						if( num[cy][cx] == 0 )
							nua[cy][cx] = nin;
				  		else
							nin = num[cy][cx];
					}else{				//問題作成中
						// An answer in a blank cell becomes a given; otherwise the given is set to
						// nin, and nin 0 removes it.
						if( num[cy][cx] == 0 ) {
							if( nua[cy][cx] > 0 ) {
								num[cy][cx] = nua[cy][cx];
								nua[cy][cx] = 0;
							}else{
								num[cy][cx] =nin;
							}
						}else{
							num[cy][cx] =nin;
						}
					}
					// On a conflict the highlight moves here; an edit with no conflict leaves the
					// old highlight in place.
					if( !check( cx, cy ) ){  // チェックエラーで移動
						ex = cx;
						ey = cy;
					}
	      		}else{
					if( x>nx && y>ny && x<nx+20 && y<ny+60 ) {
						if( y > ny+30 ) {
							// Adding 9 mod 10 steps down with wrap, so 1 becomes 0 and 0 becomes
							// 9; the other branch wraps 9 to 0.
							nin = (nin + 9) % 10;
						}else{
							nin = ++nin % 10;
						}
					}
				}
				repaint();
            }
		} );
    }

	/**
	 * Candidate digits for the cell at x,y, stored in ascending order in k[0..n-1].
	 */
	class Koho {  // 数値候補(数独での各マスの数値限定)
		int x,y;
		int n;
		byte k[] = new byte[10];
	}

	// 問題作成処理(解が一意になるまで再帰で数値を加える)
	boolean solvMon( int b[][] ) {
		// On a unique solution this copy, holding the givens plus digits fixed by the caller,
		// becomes num.
		int c[][] = new int[9][9];
		cpyBan( c, b );
		ans = 0;
		// In problem mode solv stops at 2 solutions, which is enough to tell unique from
		// ambiguous.
		solv( c );
		if( ans == 1 ) {
			num = c;
			return( true );
		}else
			if( ans == 0 )
				return( false );
		// With several solutions, the blank cell with the most candidates takes each candidate in
		// turn and is retried; c is reused because each call copies it first.
		Koho k = getKohoM( c );
		for( int i=0; i<k.n; i++ ) {
			c[k.y][k.x] = k.k[i];
			if( solvMon( c ) )
				return( true );
		}
		return( false );
	}

	// 解答処理
	boolean solv( int b[][] ) {
		int c[][] = new int[9][9];
		cpyBan( c, b );
		Koho k = getKoho( c );
		// getKoho leaves n at 10 only when no blank cell remains, so the board is full.
		if( k.n == 10 ) {  // 最終解を得た
			ans ++;
			if( ans == 1 ) {
				cpyBan( nua, c );
			}
			// nuk ends up holding the last solution found, which paint compares answers against.
			nuk = c;
			int maxAns = 100;  // 問題作成のときは、解が一意かどうか分かればよい
			if( mon > 0 )
				maxAns =2;
			// Returning true unwinds the whole search once maxAns solutions are counted.
			if( ans < maxAns )
				return( false );
			return( true ) ;
		}
		// 各座標を再帰で調べる
		for( int i=0; i<k.n; i++ ) {
			c[k.y][k.x] = k.k[i];
			if( solv( c ) )  // あるなら即刻リターン
				return( true );
		}
		return( false ); // 解がなければ失敗で
	}

	// 最も候補の多い空きマスの数値候補を求める
	Koho getKohoM( int b[][] ) {
		Koho k = new Koho();
		k.n = 0;
		for( int j=0; j<9; j++ )
			for( int i=0; i<9; i++ ) {
				if( b[j][i] <= 0 ) {
					Koho k1 = getNum( i, j, b );
					if( k1.n > k.n )
						k = k1;
				}
			}
		return( k );
	}

	// 数値候補を求める
	Koho getKoho( int b[][] ) {
		Koho k = new Koho();
		k.n = 10;
		int nm = 100;
		// 全ての座標における数値候補を求め、最も候補の少ないところを返す
		for( int j=0; j<9; j++ )
			for( int i=0; i<9; i++ ) {
				if( b[j][i] <= 0 ) {
					Koho k1 = getNum( i, j, b );
					// Fewer candidates always win and ties break at random: 2 candidates score
					// 20..29 and beat 3 at 30..39. nm starts at 100 because 9 candidates score at
					// most 99.
					int m = k1.n*10+Math.abs( rand.nextInt() )%10;
					if( m < nm ) {
						k = k1;
						nm = m;
					}
				}
			}
		return( k );
	}
	// 数値候補を求める
	Koho getNum( int x, int y, int b[][] ) {
		int x1, y1;
		Koho k = new Koho();
		k.x = x;
		k.y = y;
		// Tallies every digit in the cell's column, row and block; index 0 counts blanks and is
		// ignored.
		int a1[] = new int[10];
		for( int j=0; j<9; j++ )
			a1[b[j][x]]++;
		for( int i=0; i<9; i++ )
			a1[b[y][i]]++;
		// Block origin rounds down to a multiple of 3, so column 7 starts at 6.
		x1 = x / 3 * 3;
		y1 = y / 3 * 3;
		for( int j=y1; j<y1+3; j++ )
			for( int i=x1; i<x1+3; i++ ) {
				a1[b[j][i]]++;
			}
		for( int i=1; i<10; i++ )
			if( a1[i] == 0 )
				k.k[k.n++] = (byte)i;
		return( k );
	}

	// 指定マスの数値が列・行・ブロックで重複していないか調べる
	boolean check( int cx, int cy ) {
    	int wk = 0;
		// A given takes priority and a blank given falls back to the answer; an empty cell passes.
		wk = num[cy][cx];
		if( wk == 0 ) {
			wk = nua[cy][cx];
			if( wk == 0 ) return( true );
        }
		int a[] = new int[10];
		// Each unit uses the given when one is present, else the answer; a count above 1 means the
		// digit occurs again.
		for( int y = 0; y < 9; y++ )
			if( num[y][cx] > 0 ) a[num[y][cx]]++;
            	else a[nua[y][cx]]++;
		if( a[wk] > 1 ) return( false );
		a = new int[10];
		for( int x = 0; x < 9; x++ )
			if( num[cy][x] > 0 ) a[num[cy][x]]++;
            	else a[nua[cy][x]]++;
		if( a[wk] > 1 ) return( false );
		int x1 = cx / 3 * 3;
		int y1 = cy / 3 * 3;
		a = new int[10];
		for( int y = y1; y < y1+3; y++ )
			for( int x = x1; x<x1+3; x++ )
				if( num[y][x] > 0 ) a[num[y][x]]++;
            	else a[nua[y][x]]++;
		if( a[wk] > 1 ) return( false );
		return( true );
	}

	// 盤全体をチェックし、問題の数値の個数を返す(エラー時は0)
	int monCheck() {
		// Returns 0 on the first conflict, so 0 means either no givens or a conflict.
		int n = 0;
		for( int y=0; y<9; y++ ) {
			for( int x=0; x<9; x++ ) {
				if( !check( x, y ) )
        					return( 0 );
				if( num[y][x] > 0 )
					n++;
			}
		}
		return( n );
	}

	void ansCheck() {
		msg = null;
		ex = 10;
		// Reports the first conflict in row-major order and stops there.
		for( int y=0; y<9; y++ ) {
			for( int x=0; x<9; x++ ) {
				if( !check( x, y ) ) {
               		ex = x;
               		ey = y;
               		if( mon > 0 ) {
               			msg = "問題エラー";
               		}else{
               			msg = "解答エラー";
               		}
               		return;
				}
			}
		}
		msg = "正解です";
		// Blanks are allowed while making a problem.
		if( mon > 0 )
			return;
		for( int y=0; y<9; y++ ) {
			for( int x=0; x<9; x++ ) {
				// Both values lie in 0..9, so a sum of zero means the cell has neither a given nor
				// an answer.
				if( num[y][x]+nua[y][x] == 0 ) {
               		ex = x;
               		ey = y;
               		msg = "未解答個所エラー";
               		return;
				}
			}
		}
	}

	/**
	 * Counts nonzero givens without checking for conflicts.
	 */
	int cntMon() {
		int n = 0;
		for( int y=0; y<9; y++ ) {
			for( int x=0; x<9; x++ ) {
				if( num[y][x] != 0 ) n++;
			}
		}
		return( n );
	}
	
	// BOX全体を描画
    public void paint( Graphics gc ) {
		gc.setColor( Color.pink );
		// Selector column of three 20-pixel rows: up arrow, nin (blank for 0), down arrow.
		gc.fillRect( nx-5, ny-5, 30, 70 );
		gc.setColor( Color.blue );
		for( int x = 0; x < 2; x++ )
			gc.drawLine( nx+x*20, ny, nx+x*20, ny+60 );
		for( int y = 0; y < 4; y++ )
			gc.drawLine( nx, ny+y*20, nx+20, ny+y*20 );
		gc.drawString( "▲", nx+20-15, ny+15 );
		if( nin > 0 )
			gc.drawString( ""+nin, nx+20-15, ny+35 );
		gc.drawString( "▼", nx+20-15, ny+60-5 );
   		gc.setColor( Color.orange );
   		gc.fillRect( lx-10, ly-10, 200, 200 );
   		gc.setColor( Color.black );
        for( int i=0; i<10; i++ )
            gc.drawLine( lx+i*20, ly, lx+i*20, hy );
        for( int i=0; i<10; i++ )
            gc.drawLine( lx, ly+i*20, hx, ly+i*20 );
        // Every third line is drawn again one pixel over to thicken the block borders.
        for( int i=0; i<10; i+=3 )
            gc.drawLine( lx+i*20+1, ly,  lx+i*20+1, hy );
        for( int i=0; i<10; i+=3 )
            gc.drawLine( lx, ly+i*20+1,  hx, ly+i*20+1 );
        if( ex < 9 ) {
            gc.setColor( Color.pink );
            gc.fillRect( lx+ex*20+2, ly+ey*20+2, 16, 16 );
        }
        for( int y=0; y<9; y++ )
            for( int x=0; x<9; x++ ) {
        		if( num[y][x] > 0 ) {
        			gc.setColor( Color.red );
        			gc.drawString( ""+num[y][x], lx+x*20+7, ly+y*20+15 );
        		}else{
        			if( nua[y][x] > 0 ) {
        				// Answers that differ from the last solution found get a green background.
        				if( nua[y][x] != nuk[y][x] ) {	// 最後の解と違う数値を色付き
                    		gc.setColor( Color.green );
                    		gc.fillRect( lx+x*20+2, ly+y*20+2, 16, 16 );
                   		}
        				gc.setColor( Color.blue );
        				gc.drawString( ""+nua[y][x], lx+x*20+7, ly+y*20+15 );
        			}
        		}
            }
   		gc.setColor( Color.cyan );
   		gc.fillRect( 5, 200+ly, 290, 60 );
   		gc.setColor( Color.black );
   		if( msg != null ) {
       		gc.drawString( msg, 10, 220+ly );
   		}
   		if( hlp != null ) {
       		gc.drawString( hlp, 10, 240+ly );
		}
    }
}
