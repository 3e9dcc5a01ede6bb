/*
 * Checks behaviour given only to NumPlm, each test on a fresh driver: upBut cuts the built-in
 * puzzle's clues from 31 to 24 while keeping one solution, and three clears ready svBut to build a
 * special puzzle. printed captures what a press writes to standard output, so tests can match the
 * printed board.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

/**
 * NumPlm's own jobs: 問改 and the special puzzle (10 and 11 of ../shared/JOBS.md).
 */
public class NumPlmTest {
	AppletDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppletDriver( "NumPlm" );
	}

	// ボタンを押し、標準出力に書かれたものを返す
	String printed( String button ) {
		// System.out is restored in finally, so a failing press never leaves later output
		// captured.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut( new PrintStream( b, true ) );
		try {
			d.press( button );
		}finally{
			System.setOut( out );
		}
		return b.toString();
	}

	@Test
	public void improveRemovesRedundantClues() {
		assertEquals( "問改", ((Button)d.get( "upBut" )).getLabel() );
		String out = printed( "upBut" );
		assertEquals( "問題(31)は(24)に改良された", d.get( "hlp" ) );
		assertEquals( 24, d.clues() );
		// The regex prints each 9-digit row followed by a space and a newline.
		assertTrue( out.startsWith( "改良問題(24)\n" + d.board( "num" ).replaceAll( "(.{9})", "$1 \n" ) ) );
		d.press( "svBut" );
		assertEquals( "唯一の解答です", d.get( "msg" ) );
		d.press( "upBut" );
		assertEquals( "問題(24)に改良の余地はありません", d.get( "hlp" ) );
	}

	@Test
	public void specialPuzzleAddsDigitsAfterThreeClears() {
		for( int i=0; i<3; i++ )
			d.press( "clrBut" );
		assertEquals( "特別問題作成準備(1)", d.get( "msg" ) );
		String out = printed( "svBut" );
		assertEquals( "特別問題作成", d.get( "msg" ) );
		assertTrue( out.contains( "特別問題(32)\n" ) );
		assertTrue( out.contains( "改良問題(" ) );
		// After the special puzzle is built, num again equals PUZZLE.
		assertEquals( AppletDriver.PUZZLE, d.board( "num" ) );
	}
}
