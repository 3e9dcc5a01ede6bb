/*
 * Runs every test twice, once per applet class name, each on a fresh AppletDriver, so NumRep and
 * NumPlm are held to the same expectations. A test presses buttons and clicks cells, then reads
 * fields by name: num holds the clues (it starts as PUZZLE), nua the answers (the solver fills it
 * with SOLUTION), nin the picked digit and msg and hlp the texts shown. Order matters, because
 * each stBut press flips mon between answer entry (0) and problem editing (1).
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * The jobs that NumRep and NumPlm each do in their own code (1 to 9 of ../shared/JOBS.md),
 * and the rules and error paths they rest on.
 */
@RunWith( Parameterized.class )
public class AppletJobsTest {
	/**
	 * JUnit builds one test instance per returned name and injects it into the name field.
	 */
	@Parameters( name = "{0}" )
	public static Object[] applets() {
		return new Object[]{ "NumRep", "NumPlm" };
	}

	@Parameter
	public String name;

	AppletDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppletDriver( name );
	}

	@Test
	public void startShowsButtonsPuzzleAndMessages() {
		String[][] buts = { { "clrBut", "ｸﾘｱ" }, { "stBut", "問解切替" }, { "svBut", "自動作成" }, { "ansBut", "ﾁｪｯｸ" } };
		for( String[] b : buts )
			assertEquals( b[1], ((Button)d.get( b[0] )).getLabel() );
		assertEquals( AppletDriver.PUZZLE, d.board( "num" ) );
		assertEquals( 1, d.get( "nin" ) );
		assertEquals( "ピンク枠は入力用数値、矢印で変える", d.get( "msg" ) );
		assertEquals( "問題作成、自動作成の順で問題ができる", d.get( "hlp" ) );
	}

	@Test
	public void pickerStepsAndWraps() {
		// Clicks at x 20 step nin up (y 60) or down (y 100) within 0 to 9 with wrap: 1 up gives 2,
		// two downs give 0, one more gives 9, and up from 9 gives 0.
		d.clickAt( 20, 60 );	// 上半分
		assertEquals( 2, d.get( "nin" ) );
		d.clickAt( 20, 100 );	// 下半分
		d.clickAt( 20, 100 );
		assertEquals( 0, d.get( "nin" ) );
		d.clickAt( 20, 100 );
		assertEquals( 9, d.get( "nin" ) );
		d.clickAt( 20, 60 );
		assertEquals( 0, d.get( "nin" ) );
	}

	@Test
	public void answerEntryWritesAnswerAndTakesClue() {
		// Cell (3,0) is blank in PUZZLE, whose row 0 is 249000080, so the 6 goes to nua and num
		// stays 0.
		d.set( "nin", 6 );
		d.click( 3, 0 );
		assertEquals( 6, d.ban( "nua" )[0][3] );
		assertEquals( 0, d.ban( "num" )[0][3] );
		assertEquals( 10, d.get( "ex" ) );
		// Column 7 of row 0 holds the clue 8, so the click copies 8 into nin instead of writing an
		// answer.
		d.click( 7, 0 );
		assertEquals( 8, d.get( "nin" ) );
		assertEquals( 0, d.ban( "nua" )[0][7] );
	}

	@Test
	public void repeatedDigitMarksCell() {
		// Each case is column, row, digit: a 2 at (3,0) repeats row 0's 2, a 1 there repeats the 1
		// in column 3 (row 8), and a 7 at (5,1) repeats the 7 at (3,2) in the top middle block.
		int[][] cases = { { 3, 0, 2 }, { 3, 0, 1 }, { 5, 1, 7 } };	// 行、列、ブロックで重複
		for( int[] k : cases ) {
			// Resetting ex to 10 before each click keeps an earlier mark from passing the check.
			d.set( "ex", 10 );
			d.set( "nin", k[2] );
			d.click( k[0], k[1] );
			assertEquals( k[0], d.get( "ex" ) );
			assertEquals( k[1], d.get( "ey" ) );
			d.ban( "nua" )[k[1]][k[0]] = 0;
		}
	}

	@Test
	public void switchTogglesModeAndMessages() {
		d.press( "stBut" );
		assertEquals( 1, d.get( "mon" ) );
		assertEquals( "問題作成中,自動作成可能", d.get( "msg" ) );
		assertEquals( "盤の空白,赤ｸﾘｯｸで変更、青ｸﾘｯｸで赤に", d.get( "hlp" ) );
		d.press( "stBut" );
		assertEquals( 0, d.get( "mon" ) );
		assertEquals( "解答入力中,自動作成可能", d.get( "msg" ) );
		assertEquals( "空白ｸﾘｯｸで入力,赤ｸﾘｯｸはピンク枠へ", d.get( "hlp" ) );
	}

	@Test
	public void problemEditingSetsClues() {
		// With nin 3 the click writes an answer; after the switch, clicking it moves the 3 into
		// num and clears nua.
		d.set( "nin", 3 );
		d.click( 4, 0 );
		d.press( "stBut" );
		d.click( 4, 0 );	// 青は赤に
		assertEquals( 3, d.ban( "num" )[0][4] );
		assertEquals( 0, d.ban( "nua" )[0][4] );
		d.set( "nin", 6 );
		d.click( 3, 0 );	// 空白
		assertEquals( 6, d.ban( "num" )[0][3] );
		d.set( "nin", 1 );
		d.click( 0, 0 );	// 赤
		assertEquals( 1, d.ban( "num" )[0][0] );
	}

	@Test
	public void clearClearsAnswersThenClues() {
		// Clear in answer mode removes only answers; in problem mode it removes every clue.
		d.click( 3, 0 );
		d.press( "clrBut" );
		assertEquals( 0, d.ban( "nua" )[0][3] );
		assertEquals( AppletDriver.PUZZLE, d.board( "num" ) );
		d.press( "stBut" );
		d.press( "clrBut" );
		assertEquals( 0, d.clues() );
		assertEquals( "クリア", d.get( "msg" ) );
	}

	@Test
	public void solveWritesTheUniqueSolution() {
		d.press( "svBut" );
		assertEquals( "唯一の解答です", d.get( "msg" ) );
		assertEquals( AppletDriver.SOLUTION, d.board( "nua" ) );
	}

	@Test
	public void solveReportsNoneOrSeveral() {
		// A clue 2 at (3,0) repeats the 2 at (0,0), so solving finds nothing.
		d.press( "stBut" );
		d.set( "nin", 2 );
		d.click( 3, 0 );	// 行で2が重複
		d.press( "stBut" );
		d.press( "svBut" );
		assertEquals( "解答がありません", d.get( "msg" ) );

		d.press( "stBut" );
		d.press( "clrBut" );
		d.press( "stBut" );
		d.press( "svBut" );
		assertEquals( "100 個の解答のひとつです", d.get( "msg" ) );
	}

	@Test
	public void createMakesAUniquePuzzle() {
		d.press( "stBut" );
		d.press( "svBut" );
		assertEquals( "問題(" + d.clues() + ")を作成しました", d.get( "msg" ) );
		d.press( "stBut" );
		d.press( "svBut" );
		assertEquals( "唯一の解答です", d.get( "msg" ) );
	}

	@Test( timeout = 10000 )
	public void createFailsOnConflictOrEmptyBoard() {
		d.set( "nin", 1 );
		d.click( 3, 0 );
		d.click( 4, 0 );	// 青の1が行で重複
		d.press( "stBut" );
		d.press( "svBut" );
		assertEquals( "問題作成失敗", d.get( "msg" ) );
		d.press( "clrBut" );	// 問題を消す
		d.press( "svBut" );
		assertEquals( "問題作成失敗", d.get( "msg" ) );
	}

	@Test
	public void checkReportsEachOutcome() {
		// Check stops at the first blank answer, column 3 of row 0.
		d.press( "ansBut" );
		assertEquals( "未解答個所エラー", d.get( "msg" ) );
		assertEquals( 3, d.get( "ex" ) );
		d.press( "stBut" );
		d.press( "ansBut" );
		assertEquals( "正解です", d.get( "msg" ) );	// 問題作成では空白は対象外
		// Clue 4 at (0,0) repeats the 4 at (1,0).
		d.set( "nin", 4 );
		d.click( 0, 0 );
		d.press( "ansBut" );
		assertEquals( "問題エラー", d.get( "msg" ) );
		d.press( "stBut" );
		d.press( "ansBut" );
		assertEquals( "解答エラー", d.get( "msg" ) );
		assertEquals( 0, d.get( "ex" ) );
		assertEquals( 0, d.get( "ey" ) );
		// Restoring the original clue lets the solver fill every answer, which then checks
		// correct.
		d.ban( "num" )[0][0] = 2;
		d.press( "svBut" );
		d.press( "ansBut" );
		assertEquals( "正解です", d.get( "msg" ) );
		assertEquals( 10, d.get( "ex" ) );
	}

	@Test
	public void paintColoursClueErrorAndDifferingAnswer() {
		// Solving first fills nua; the 3 at (3,0) differs from the solution's 6, and the clue 4 at
		// (0,0) repeats row 0's 4.
		d.press( "svBut" );
		d.set( "nin", 3 );
		d.click( 3, 0 );	// 解は6
		d.press( "stBut" );
		d.set( "nin", 4 );
		d.click( 0, 0 );	// 行で4が重複
		BufferedImage img = d.paint();
		assertTrue( AppletDriver.cellHas( img, 7, 0, Color.red ) );
		assertTrue( AppletDriver.cellHas( img, 0, 0, Color.pink ) );
		assertTrue( AppletDriver.cellHas( img, 3, 0, Color.green ) );
		assertFalse( AppletDriver.cellHas( img, 4, 0, Color.green ) );
	}
}
