/*
 * Runs a 9x9 Sudoku board as an applet with an answer-entry mode and a puzzle-making mode. Button
 * and mouse handlers edit shared arrays: num holds the givens and nua holds solver or user values.
 * The handlers then call the backtracking solver, the puzzle generator or the reducer, and set msg
 * and hlp, which paint draws. The solver counts solutions in ans, so callers zero ans before
 * calling solv and read it afterwards.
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

public class NumPlm extends Applet {
	Button stBut,ansBut,svBut,clrBut,upBut;
	String msg = null;
	String hlp = null;
	/**
	 * Count of solutions found by solv; it only grows inside solv, so callers reset it first.
	 */
	int ans=0;
	/**
	 * 0 means answer entry and anything above 0 means puzzle making; it also caps solv's count at
	 * 2 instead of 100.
	 */
	int mon=0;
	/**
	 * Counts Clear presses; above 2 it arms the special-puzzle path of auto-create, which resets
	 * it to 0.
	 */
	int clrfg=0;

	protected final int SBX = 300;           //システム情報
	protected final int SBY = 300;
	int lx = 50;		 //Xwidth
	int ly = 50;         //Ywidth
	int ex = 10;         //最後のミス場所x
	int ey = 0;          //同y
	/**
	 * The board spans 9 cells of 20 pixels, so 180 pixels beyond lx and ly.
	 */
	int hx = lx + 180;   //同最大x  
	int hy = ly + 180;   //同最数y

	int num[][] = new int[9][9]; //外部入力数値
	int nua[][] = new int[9][9]; //内部で作った数値
	int nuc[][] = new int[9][9]; //回復用
	/**
	 * Starts as the same array as nua; solv points it at the last full board found, and paint
	 * marks green any cell where nua differs from it.
	 */
	int nuk[][] = nua;    //色付け用
	int nin=1;            //入力数値
	int nx=10,ny=50;      //入力表示位置

	Random rand;

	
	//クラスの初期化は必ずコンストラクタで行う
	public NumPlm() {
		//数値で実験
		msg = "ピンク枠は入力用数値、矢印で変える";
		hlp = "問題作成、自動作成の順で問題ができる";
		//各行を3桁ずつ3個の整数で表す
		int[][] in = {
			{249,0,80},{5,400,910},{800,709,6},
			{60,210,0},{0,0,361},{704,6,5},
			{20,70,50},{3,0,102},{0,124,0},
		};
		// Each packed int gives three digits of one row, for example 249 gives 2,4,9, 80 gives
		// 0,8,0 and 5 gives 0,0,5.
		for(int y=0;y<9;y++){
		for(int x=0;x<3;x++){
			int a = in[y][x]/100;
			int b = in[y][x]%100/10;
			int c = in[y][x]%10;
			num[y][3*x ] = a;
			num[y][3*x+1] = b;
			num[y][3*x+2] = c;
		}}	
		Date obj = new Date();
		rand = new Random(obj.getTime());
	}

	//二次元配列の内容をコピーする
	void cpyBan(int[][] a,int [][] b){
		for(int y=0;y<9;y++){
		for(int x=0;x<9;x++){
			 a[y][x] = b[y][x];
		}}
	}
	
	public void init(){
		appletInit();
	}
	

	//アプリケーション実行時の初期化
	private void appletInit(){
		setLayout(new BorderLayout());
		setSize(SBX,SBY);
		Panel p = new Panel(new FlowLayout());
		p.setSize(SBX,20);
		add("North",p);

		clrBut = new Button("ｸﾘｱ");
		clrBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				msg = "クリア";
				clrfg++;
				// The first two presses clear the givens in puzzle mode or the entries in answer
				// mode; from the third press on, each press raises the extra-given count used by
				// solv20Mon.
				if(clrfg>2) {
					mon = 1;
					msg = "特別問題作成準備("+(clrfg-2)+")";
					hlp = "問題入力後 自動作成せよ";
				}else if(mon>0){
					cpyBan(num,nuc);
				}else{
					cpyBan(nua,nuc);
				}
				// paint only shades the miss cell while ex is below 9, so 10 hides it.
				ex = 10;
				repaint();
			}
		});
		p.add(clrBut);

		stBut = new Button("問解切替");
		stBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				if(mon == 0){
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
		});
		p.add(stBut);

		svBut = new Button("自動作成");
		svBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				ans = 0;
				ex = 10;
				if(mon>0){
					int cc=0;
					if(clrfg>2) {
						System.out.println("特別問題作成("+cntMon()+") fg="+(clrfg-2));
						printNum(num);
						if(solv20Mon(cntMon(),num)){
						}
						msg = "特別問題作成";
						clrfg = 0;
						repaint();
						return;
					}
					clrfg=0;
					// a gives x = a/9 and y = a%9, for example 40 gives cell (4,4); the loop stops
					// after two givens are blanked or the board is empty.
					while(true){
						// Cells are picked at random until two givens have been blanked, or none is left.
						int a = Math.abs(rand.nextInt())%81;
						int x = a / 9; int y = a % 9;
						if(num[y][x]>0){
							num[y][x] = 0;
							cc++;
						}
						if(cc>1 || cntMon()==0) break;
					}
					// monCheck returns 0 on any conflict, so solving runs only on a consistent
					// board with more than 15 givens; otherwise ans stays 0 and failure is
					// reported.
					if(monCheck()>15){
						solvMon(num); 
					}
					int c  = cntMon();
					if(ans==0) {
						msg = "問題作成失敗";
					}else{
						msg = "問題("+c+")を作成しました";
					}
					hlp = "問解切替で解答作成へ";
					// solvMon's internal solv calls filled nua, so it is cleared to show only the
					// new givens.
					cpyBan(nua,nuc);
				}else{
					// The first solution is copied into nua, and the count stops at 100.
					solv(num);
					if(ans==0) {
						msg = "解答がありません";
					}else if(ans==1){
						msg = "唯一の解答です";
					}else{
						msg = ""+ans+" 個の解答のひとつです";
					}
					hlp = "問解切替で問題作成へ";
				}
				repaint();
			}
		});
		p.add(svBut);

		ansBut = new Button("ﾁｪｯｸ");
		ansBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				ansCheck();
				hlp = "問題作成では空白はﾁｪｯｸ対象外";
				repaint();
			}
		});
		p.add(ansBut);

		upBut = new Button("問改");
		upBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				msg = "問題改良";
				upMon(num);
				ex = 10;
				repaint();
			}
		});
		p.add(upBut);

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent ev) {
				int x = ev.getX();
				int y = ev.getY();
				if(x>lx && y>ly && x<hx && y<hy ){
					// Pixel to cell, for example x=95 gives (95-50)/20 = 2.
					x = (x-lx)/20;
					y = (y-ly)/20;
					if(mon == 0){
						if(num[y][x] == 0)	nua[y][x] = nin;
						else                nin = num[y][x];
					}else{
						// In puzzle mode a blank cell promotes its nua value to a given, or else
						// takes the selected number; a given is overwritten with the selected
						// number.
						if(num[y][x] == 0 ) {
							if(nua[y][x] > 0 ) {
								num[y][x] = nua[y][x];
								nua[y][x] = 0;
							}else  num[y][x] = nin;
						}else {
							num[y][x] = nin;
						}
					}
					if(!check(x,y)){ ex=x; ey=y; }
				}
				else if(x>nx && y>ny && x<nx+20 && y<ny+60){
					// The lower half steps down modulo 10 (1 to 0, 0 to 9) and the upper half
					// steps up (9 to 0); 0 is a blank, which paint does not draw.
					if(y>ny+30)	nin = (nin+9) % 10;
					else		nin = ++nin % 10;
				}
				repaint();	
			}
		});
	}


	//画面描画 paint(Graphics g);
	public void paint(Graphics g){
		//番号入力枠
		g.setColor(Color.pink);
		g.fillRect(nx-5,ny-5,30,70);
		g.setColor(Color.blue);
		for(int x=0;x<2;x++){
			g.drawLine(20*x+nx,ny,20*x+nx,ny+60);
		}
		for(int y=0;y<4;y++){
			g.drawLine(nx,20*y+ny,nx+20,20*y+ny);
		}
		g.drawString("▲",20+nx-15,ny+15);
		if(nin>0)
			g.drawString(""+nin,20+nx-15,ny+35);
		g.drawString("▼",20+nx-15,ny+55);


		//盤背景色
		g.setColor(Color.orange);
		g.fillRect(lx-10,ly-10,200,200);
		//全格子線
		g.setColor(Color.black);
		for(int x=0;x<10;x++){
			g.drawLine(20*x+lx,ly,20*x+lx,hy);
		}
		for(int y=0;y<10;y++){
			g.drawLine(lx,20*y+ly,hx,20*y+ly);
		}
		//九格子線
		for(int x=0;x<10;x+=3){
			// Drawing a second line one pixel over thickens the 3x3 block borders.
			g.drawLine(20*x+lx+1,ly,20*x+lx+1,hy);
		}
		for(int y=0;y<10;y+=3){
			g.drawLine(lx,20*y+ly+1,hx,20*y+ly+1);
		}
		//最後のミス場所
		if(ex<9){
			g.setColor(Color.pink);
			g.fillRect(20*ex+lx+2,20*ey+ly+2,16,16);
		}
		//外部設定番号表示
		for(int y=0;y<9;y++){
		for(int x=0;x<9;x++){
			if(num[y][x]>0){
				g.setColor(Color.red);
				g.drawString(""+num[y][x],20*x+lx+ 7,20*y+ly+15);
			}
			else if(nua[y][x]>0){
				if(nua[y][x] != nuk[y][x]){
					g.setColor(Color.green);
					g.fillRect(20*x+lx+2,20*y+ly+2,16,16);
				}
				g.setColor(Color.blue);
				g.drawString(""+nua[y][x],20*x+lx+ 7,20*y+ly+15);
			}
		}
		}
		g.setColor(Color.cyan);
		g.fillRect(5,200+ly,290,60);
		g.setColor(Color.black);
		if(msg !=null){
			g.drawString(msg,10,220+ly);
		}
		if(hlp !=null){
			g.drawString(hlp,10,240+ly);
		}
	}

	//問題解答用変数・メソッド-----------------------------------
	class Koho {
		/**
		 * Cell coordinates, candidate count n and the candidates in k[0..n-1].
		 */
		int x,y,n;
		byte[] k  = new byte[10];
	};

	//問題作成メソッド
	boolean solvMon(int[][] mon){
		// Works on a copy. A unique solution makes the copy the new num. With several solutions,
		// it fixes the blank cell that has the most candidates to each candidate in turn and
		// recurses.
		int[][] w = new int[9][9];
		cpyBan(w,mon);
		ans = 0;
		solv(w);
		if(ans==1){
			num = w;
			return true;
		} else if(ans==0){
			return false;
		}
		Koho kk = getKohoM(w);
		for(int i=0;i<kk.n;i++){
			w[kk.y][kk.x] = kk.k[i];
			if(solvMon(w)) return true;
		}
		return false;
	}

	//数独解答メソッド
	boolean solv(int[][] w){
		int[][] newban = new int[9][9];
		cpyBan(newban,w);
		Koho kohoKo = getKoho(newban);
		// Only a full board yields 10, since any blank scores at most 99 and replaces the initial
		// pick.
		if(kohoKo.n == 10){ //kohoNoning
			ans++;
			if(ans==1) cpyBan(nua,newban);
			nuk = newban;
			// Returning true ends the search early; in puzzle mode two solutions already show that
			// the solution is not unique.
			int maxAns = 100;
			if(mon > 0) maxAns = 2;
			if(ans<maxAns) return false;
			else return true;
		}
		for(int i=0;i<kohoKo.n;i++){
			newban[kohoKo.y][kohoKo.x] = kohoKo.k[i];
			if(solv(newban)){
				return true;
			}
		}
		return false;
	}

	//候補最多選択
	Koho getKohoM(int[][] w){
		Koho ko=new Koho();
		ko.n=0;
		int maxn=0;
		for(int j=0;j<9;j++){
		for(int i=0;i<9;i++){
			if(w[j][i]>0) continue;
			Koho ko1=getNum(i,j,w);
			// The score n*10 plus a random 0..9 breaks ties at random without changing the order
			// by count, for example 3 candidates give 30 to 39.
			int c = ko1.n * 10 +Math.abs(rand.nextInt())%10;
			if(c > maxn){
				maxn = c;
				ko=ko1;
			}
		}}
		return ko;
	}

	//最少候補者選択・個数が10（9数空白＆候補個数0）なら解と判定
	Koho getKoho(int[][] w){
		Koho ko=new Koho();
		ko.n=10;
		int minn=100;
		for(int j=0;j<9;j++){
		for(int i=0;i<9;i++){
			if(w[j][i]>0) continue;
			Koho ko1=getNum(i,j,w);
			int c = ko1.n * 10 +Math.abs(rand.nextInt())%10;
			// A blank with no candidates scores below 10 and is picked first, so solv's loop does
			// nothing and that branch fails.
			if(c < minn){
				minn = c;
				ko=ko1;
			}
		}}
		return ko;
	}

	//その盤の場所の候補を制作
	Koho getNum(int x,int y,int[][] w){
		Koho ko=new Koho();
		ko.x = x;
		ko.y = y;
		int[] k1 = new int [10];
		for(int i=0;i<9;i++){
			// Index 0 collects blanks, including this cell, and is ignored when listing 1..9.
			k1[w[i][x]]++;
		}
		for(int i=0;i<9;i++){
			k1[w[y][i]]++;
		}

		// Block origin, for example x=7 gives 6.
		int x0=x/3*3;
		int y0=y/3*3;
		for(int i=y0;i<y0+3;i++){
		for(int j=x0;j<x0+3;j++){
			k1[w[i][j]]++;
		}}
		for(int i=1;i<10;i++){
			if(k1[i]==0){
				ko.k[ko.n++]=(byte)i;
			}
		}
		return ko;
	}

	 //入力数字検査
	 boolean check(int x,int y){
		 // Each cell reads num when nonzero and nua otherwise; the value fails if it appears more
		 // than once in its column, row or block.
		 int n = num[y][x];
		 if(n==0) {
			 n = nua[y][x];
			 if(n==0) return true;
		 }
		 int[] k1 = new int [10];
		 for(int i=0;i<9;i++){
			 if(num[i][x] > 0)	k1[num[i][x]]++;
			 else 				k1[nua[i][x]]++;
		 }
		 if(k1[n] > 1) return false;

		 int[] k2 = new int [10];
		 for(int i=0;i<9;i++){
			 if(num[y][i] > 0)	k2[num[y][i]]++;
			 else 				k2[nua[y][i]]++;
		 }
		 if(k2[n] > 1) return false;

		 int x0=x/3*3;
		 int y0=y/3*3;
		 int[] k3 = new int [10];
		 for(int i=y0;i<y0+3;i++){
		 for(int j=x0;j<x0+3;j++){
			 if(num[i][j] > 0)	k3[num[i][j]]++;
			 else 				k3[nua[i][j]]++;
		 }}
		 if(k3[n] > 1 ) return false;
		 return true;
	}

	/**
	 * Returns the number of givens, or 0 as soon as any cell conflicts.
	 */
	int monCheck(){
		int c = 0;
		for(int y=0;y<9;y++){
		for(int x=0;x<9;x++){
			if(!check(x,y)){
				return 0;
			}
			if(num[y][x]  > 0) c++;
		}}
		return c;
	}

	void ansCheck(){
		msg = null; ex = 10;
		for(int i=0;i<9;i++){
		for(int j=0;j<9;j++){
			if(!check(j,i)){
				ex = j; ey = i;
				if(mon > 0){
					msg = "問題エラー";
				}else{
					msg = "解答エラー";
				}
				return;
			}
		}}
		msg = "正解です";
		// In puzzle mode blanks are allowed, so only answer mode reports unfilled cells.
		if(mon >0) return;
		for(int i=0;i<9;i++){
		for(int j=0;j<9;j++){
			if((num[i][j] + nua[i][j])==0){
				ex = j; ey = i;
				msg = "未解答個所エラー";
				return;
			}
		}}

	}
	//問題中の数値の数を返す
	int cntMon(){
		int c=0;
		for(int i=0;i<9;i++){
		for(int j=0;j<9;j++){
			if(num[i][j] != 0) c++;
		}}
		return c;
	}

	//問題の修正 num[][]
	void upMon(int[][] ban0){
		int cc=0,cf=0;
		for(int i=0;i<9;i++){
		for(int j=0;j<9;j++){
			int a = ban0[i][j];
			if(a!=0){
				ban0[i][j] = 0;
				ans = 0;
				cf++;
				solv(ban0);
				if(ans==1){
					cc++;
				}
				else ban0[i][j] = a;
			}
		}}
		cpyBan(nua,nuc);
		if(cc>0){
			hlp = "問題("+cf+")は("+(cf-cc)+")に改良された";
		}else{
			hlp = "問題("+cf+")に改良の余地はありません";
		}
		if(cc>0){
			System.out.println("改良問題("+(cf-cc)+")");
			printNum(ban0);
		}
	}
	
	//指定個数まで数値を追加して特別問題を作成
	boolean solv20Mon(int cc,int[][] ban0){
		int[][] ban1 = new int[9][9];
		cpyBan(ban1,ban0);

		if(cc == (cntMon()+clrfg-2)){
			ans = 0;
			solv(ban1);
			if(ans == 1){
				System.out.println("特別問題("+cc+")");
				printNum(ban1);
				upMon(ban1);
			}
			return false;
		}

		for(int i=0;i<9;i++){
		for(int j=0;j<9;j++){
			if(ban0[i][j]>0) continue;
			Koho co = getNum(j,i,ban1);

			for(int k=0;k<co.n;k++){
				ban1[co.y][co.x] = co.k[k];
				if(solv20Mon(cc+1,ban1)){
					return true;
				}
				ban1[co.y][co.x] = 0;
			}
		}}
		return false;
	}

	//数値出力用
	void printNum(int[][] num){
		for(int i=0;i<9;i++){
		for(int j=0;j<9;j++){
			System.out.print(""+num[i][j] );
		}
		System.out.println(" ");
		}
		System.out.println();
	}
}
