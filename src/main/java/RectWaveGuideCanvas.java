/*
 * Draws a 3‑D sketch of a rectangular waveguide on an AWT canvas, together with its material and
 * wave values: the cross‑section sizes, frequency, relative permittivity and permeability, wave
 * number and wavelength. The paint method renders into an off‑screen image that is kept between
 * paints. drawCanvas clears that image and calls drawAxis, then drawGuide; drawGuide reads the
 * fields set through the synchronized setters and recomputes the phase velocities each time it
 * runs. Mouse entry and exit switch a focus flag and request a repaint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class RectWaveGuideCanvas
		extends Canvas
		implements MouseListener {

private static final Color bgcolor 			= Color.white;
private static final Color medium1Color		= Color.yellow;
private static final Color medium2Color		= Color.cyan;

private static final int LeftMargin = 10;
private static final int RightMargin  = 10;
private static final int TopMargin  = 10;
private static final int BottomMargin  = 10;

private static final Font labfont 	 = new Font("SansSerif",  	Font.PLAIN,  10);
private static final Font textfont 	 = new Font("SansSerif",  	Font.PLAIN,  10);
private static final Font symbolfont = new Font("Serif",  		Font.PLAIN,  12);
private static final Font symbolfont2 = new Font("Serif",  		Font.PLAIN,  14);

/**
 * Set by mouseEntered and cleared by mouseExited; while true, drawCanvas calls drawBackLabels
 * before the axes and the guide.
 */
private boolean IsFocusOn;

// 外部パラメータ
private double	a_to_b_ratio;		// 	導波管 a/b
private double	frequency;			// 	周波数   (Hz)
private double	a;					// 	導波管断面の横幅 a (m)
private double	b;					// 	導波管断面の高さ b (m)
private double	epsilon_r;			// 	導波管媒質の比誘電率
private double	mu_r;				// 	導波管媒質の比透磁率
/**
 * Not kept up to date by the setters; drawGuide recomputes both velocities on every paint before
 * using them for k and λ.
 */
private double	phase_velocity;		// 	導波管中の位相速度 [ m/sec ]
private double	phase_velocity0;	// 	真空中の位相速度 [ m/sec ]


// 定数
private static final double epsilon0 = 8.841941286e-12;
/**
 * The product of these two constants is 1/9e16, so 1/sqrt(epsilon0·mu0) in drawGuide comes out as
 * 3e8 m/s for a vacuum.
 */
private static final double mu0 = 1.25663706144e-06;

// ダブルバッファ用の内部変数
private Image		im;
/**
 * The off‑screen image and its graphics context; paint creates both and recreates them when the
 * canvas size changes.
 */
private Graphics	buf;

// 内部変数
private String stmp;
private double temp;
	
	
/**
 * With these defaults b = 0.02 / 2.22 ≈ 0.009009 m. Only the constructor sets b; drawGuide shows a
 * / a_to_b_ratio, so the displayed b follows setRatio and setWidth.
 */
public RectWaveGuideCanvas() {	// Constructor

	super();
	IsFocusOn = false;

	setBackground(bgcolor);
	addMouseListener(this);
	
	// 導波管断面の寸法、周波数などの設定
	a_to_b_ratio = 2.22; 	// 導波管断面のアスペクト比
	frequency = 10e9;		// 周波数 (初期値 ... 10 GHz)
	mu_r = 1.0;
	epsilon_r = 1.0;
	a = 20e-3;			//20 mm		// 導波管断面の横幅 a (m)
	b = a / a_to_b_ratio;				// 導波管断面の縦の幅 b (m)

}	// Constructor


/**
 * Clears the whole buffer first, because paint reuses the same image and old drawing would
 * otherwise remain. The guide is drawn after the axes, so its shapes cover anything the two
 * overlap.
 */
public void drawCanvas(Graphics gg) {

	gg.clearRect(0, 0, getSize().width, getSize().height);
	gg.setColor(Color.black);
	
	if (IsFocusOn) {
		drawBackLabels(gg);
	}
	
	drawAxis(gg);						// 座標軸の描画
	drawGuide(gg);	    // 導波管構造の描画
	
}


private void drawAxis(Graphics gg) {

	Graphics2D ggg;
	ggg = (Graphics2D)gg;

    // アンチェリアスの設定
	ggg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	// 描画品質の設定のKey
				 			RenderingHints.VALUE_ANTIALIAS_ON);		// アンチェリアスon

	
	// The z axis leans 30° above the horizontal, which matches the receding edges of the guide
	// drawn by drawGuide.
	double theta = Math.PI / 6.0;	// z 軸の傾き
	int ao = 30;	// 座標軸 arrow の長さ
	

	// 座標軸の描画 
	gg.setColor(Color.gray);

	// x
	gg.drawLine( LeftMargin,
				getSize().height - BottomMargin,
				LeftMargin,
				getSize().height - BottomMargin - ao );
	MaestroG.drawArrow( LeftMargin,
					getSize().height - BottomMargin - ao,
					5, gg);
	
	// y
	gg.drawLine( LeftMargin,
				getSize().height - BottomMargin,
				LeftMargin + ao,
				getSize().height - BottomMargin);
	MaestroG.drawArrow( LeftMargin + ao,
					getSize().height - BottomMargin,
					7, gg);

    // アンチェリアスの設定
	ggg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	// 描画品質の設定のKey
				 			RenderingHints.VALUE_ANTIALIAS_ON);		// アンチェリアスon

	// z
	int ax  = -10;
	// Negative offsets push the end of the z axis 10 px right and 10 px up past the point at
	// length ao, which makes it look longer than the x and y axes.
	int ay = -10;
	
	// With ao = 30: ao·sin 30° = 15 and (int)(ao·cos 30°) = 25, so the line runs from (10, h−10)
	// to (45, h−35).
	int ay_end = getSize().height 
				- BottomMargin 
				- (int)(ao * Math.sin(theta));

	int ax_end = LeftMargin 
				+ (int)(ao * Math.cos(theta));

	gg.drawLine( LeftMargin,
				getSize().height - BottomMargin,
				ax_end - ax,
				ay_end + ay );

	// 矢印をの形をしたポリゴンを持つ準備
	Polygon ap = new Polygon();
	// A three‑point arrowhead whose tip is the end of the z line; it is both outlined and filled,
	// so it appears solid.
	ap.addPoint(ax_end - ax, 	 ay_end + ay);
	ap.addPoint(ax_end - (ax+4), ay_end + (ay+6));
	ap.addPoint(ax_end - (ax+7), ay_end + (ay+2));

	gg.drawPolygon(ap);
	gg.fillPolygon(ap);

    // アンチェリアスの設定
	ggg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	// 描画品質の設定のKey
				 			RenderingHints.VALUE_ANTIALIAS_ON);		// アンチェリアスon

	// 座標軸のラベルの表示
	gg.setFont(new   Font("SansSerif",  Font.PLAIN,  12));
	FontMetrics fm;
	// The font metrics centre the x label over its arrow and nudge the y label down by a third of
	// the font height.
	fm = gg.getFontMetrics();
	
	// x 軸のラベル表示
	gg.drawString( 	"x", 
					LeftMargin - fm.stringWidth("x")/2,
					getSize().height - BottomMargin - ao - 10 );

	// y 軸のラベル表示
	gg.drawString( 	"y", 
					LeftMargin + ao + 10 + fm.stringWidth("y"),
					getSize().height - BottomMargin + fm.getHeight() /3 );

	// z 軸のラベル表示
	gg.drawString( 	"z", 
					LeftMargin + (int)(ao * Math.cos(theta)) + 15,
					getSize().height - BottomMargin
						- (int)(ao * Math.sin(theta))
						- 7 );

    // アンチェリアス解除
	ggg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	// 描画品質の設定のKey
				 			RenderingHints.VALUE_ANTIALIAS_OFF);		// アンチェリアス解除
				 
}   // drawAxis


private  void drawGuide(Graphics gg) {

	Graphics2D ggg;
	ggg = (Graphics2D)gg;

    // アンチェリアスの設定
	ggg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	// 描画品質の設定のKey
				 			RenderingHints.VALUE_ANTIALIAS_ON);		// アンチェリアスon


	Color	pColor			= Color.lightGray;
	Color	pColor1_5		= new Color( 235, 235, 235);		// guide
	Color	pColor2			= new Color( 225, 225, 225);		// 手前構造の輪郭
	Color	pColor3			= new Color( 185, 185, 185);		// guide
	Color	pColor4			= new Color( 200, 200, 200);		// guide
	Color	pColor5			= new Color( 150, 150, 150);		// guide


	// 導波管の構造用パラメータの設定
	double theta = Math.PI / 6.0;	// guide の横面の傾き
	
	// Example: a 300×200 canvas gives guideheight 100 and guidewidth (int)(100 / 2.22) = 45. On
	// screen a runs vertically and b horizontally.
	int		guideheight = getSize().height / 2;	// 導波管断面の高さ
	int		guidewidth = (int)(guideheight / a_to_b_ratio);	// 導波管断面の幅

	int 	gd = 4;	// guide内部と外側境界との間隔
	int		od = 70;		// near/far 間のdepthのピクセル単位での間隔

	// For a 300×200 canvas, px = 17·300/60 = 85 and py = 200 − 30 − 100 = 70, which leaves 30 px
	// below the box for the b dimension line.
	int 	px  = 17 * (getSize().width)/60;	// guideボックスの左上の頂点の座標
    int 	py = getSize().height - 30 - guideheight;		// guideボックスの左上の頂点の座標

	// guideの四角断面の輪郭の設定
	int[] 	xpoints = new int[4];			// ポリゴンのコーナー座標x
	int[]	ypoints = new int[4];		// ポリゴンのコーナー座標y
	
	// guideの底を示す三角形の設定
	int[] xpoints2 = new int[4];			// ポリゴンのコーナー座標x
	int[] ypoints2 = new int[4];		// ポリゴンのコーナー座標y


    // guide の背後の部分を表示
	gg.setColor( pColor1_5);
	// The far face is painted first and the near faces over it, so painting order stands in for
	// depth.
	gg.fillRect( px, py, guidewidth, guideheight);

	gg.setColor( Color.black); 
	gg.drawRect( px, py, guidewidth, guideheight);

	gg.setColor( pColor5);
	// The darker inner rectangle, inset by gd on each side, is the opening of the guide; its
	// outline is drawn only after the floor triangle so the triangle does not cover that edge.
	gg.fillRect( px + gd, py + gd, 
				 guidewidth - 2*gd, 	// x 方向の幅
				 guideheight - 2*gd);	// y 方向の幅

    // Only three corners are used. The third is raised by the inner width × tan 30°, e.g. (45 −
    // 8)·0.577 ≈ 21 px, which shades the floor as seen in perspective.
    xpoints2[0] = px + gd;		ypoints2[0] = py - gd + guideheight;
    xpoints2[1] = px + guidewidth - gd;	ypoints2[1] = py - gd + guideheight;
    xpoints2[2] = px + guidewidth - gd;		ypoints2[2] = py - gd + guideheight - (int)( (guidewidth - 2*gd) * Math.tan( theta));

	gg.setColor( pColor4);
	gg.fillPolygon( xpoints2, ypoints2, 3);

	gg.setColor( Color.black); 
	gg.drawRect( px + gd, py + gd, 
				 guidewidth - 2*gd, 	// x 方向の幅
				 guideheight - 2*gd);	// y 方向の幅



   // guide の そこそこ近くの部分を表示
    xpoints[0] = px;		ypoints[0] = py;
    // Top face: a parallelogram from the top edge of the far face, shifted by (od·cos 30°, −od·sin
    // 30°) = (60, −35) px for od = 70.
    xpoints[1] = px + (int)( od * Math.cos(theta));	ypoints[1] = py - (int)( od * Math.sin(theta));
    xpoints[2] = px + guidewidth + (int)( od * Math.cos(theta));		ypoints[2] = py - (int)( od * Math.sin(theta));
    xpoints[3] = px + guidewidth;		ypoints[3] = py;

	gg.setColor( pColor2 );
	gg.fillPolygon( xpoints, ypoints, 4);


   // guide の 手前の部分を表示
    xpoints[0] = px + guidewidth + 1;
    xpoints[1] = px + guidewidth + (int)( od * Math.cos(theta));
    xpoints[2] = xpoints[1];
    xpoints[3] = xpoints[0];

    ypoints[0] = py;	
    ypoints[1] = py - (int)( od * Math.sin(theta));
    ypoints[2] = ypoints[1] + guideheight;
    ypoints[3] = ypoints[0] + guideheight;

	gg.setColor( pColor3 );
	gg.fillPolygon( xpoints, ypoints, 4);
	
	// guide の境界線
	gg.setColor( Color.gray);
	// Gray edges along the three receding corners of the box, plus the diagonal of the floor
	// triangle.
	gg.drawLine( px, py,
                px + (int)( od * Math.cos(theta)),
                py - (int)( od * Math.sin(theta))    );
	gg.drawLine( px + guidewidth, py,
                px + guidewidth + (int)( od * Math.cos(theta)),
                py - (int)( od * Math.sin(theta))    );
	gg.drawLine( px + guidewidth, py + guideheight,
                px + guidewidth + (int)( od * Math.cos(theta)),
                py + guideheight- (int)( od * Math.sin(theta))    );
	gg.drawLine( px + gd, py + guideheight - gd,
                px + gd + (guidewidth - 2*gd),
                py - gd + guideheight - (int)( (guidewidth - 2*gd) * Math.tan( theta))  );


	// a を示す線分
	gg.setColor(Color.red);
	// The a dimension line stands 10 px left of the box. Its arrows are set in by gd so they point
	// at the tick marks drawn at py + gd and py + guideheight − gd.
	gg.drawLine( px - 10, py + 10,
				px - 10, py + guideheight - 10  );	
	MaestroG.drawArrow( px - 10, py + 10 + gd,
						5, gg);			// 5 は上向き arrow
	MaestroG.drawArrow( px - 10, py + guideheight - 10 - gd,
						6, gg);			// 6 は下向き arrow
	gg.drawString("a", px - 20, py + guideheight/2 + 4);	

	gg.drawLine( px - 15, py + gd,
				px - 5, py + gd  );	
	gg.drawLine( px - 15, py + guideheight - gd,
				px - 5, py + guideheight - gd  );	

	// b を示す線分
	gg.drawLine( px + gd, py + guideheight + 5,
				px + gd, py + guideheight + 15  );	
	gg.drawLine( px + guidewidth - gd, py + guideheight + 5,
				px + guidewidth - gd, py + guideheight + 15  );	

	// At ratio 2.5 or more the box is narrow (40 px or less for a 100 px height), so the b arrows
	// are placed outside the tick marks and point inward; otherwise the line and arrows fit
	// between them.
	if (a_to_b_ratio < 2.5) {

		gg.drawLine( px + 10, py + guideheight + 10,
				px + guidewidth - 10, py + guideheight + 10  );	
		MaestroG.drawArrow( px + guidewidth - 10 - gd, py + guideheight + 10,
							7, gg);			// 7 は右向き arrow
		MaestroG.drawArrow( px + 10 + gd, py + guideheight + 10,
							8, gg);			// 8 は左向き arrow
		gg.drawString("b", px + guidewidth /2  - 3, py + guideheight + 20 + 7);	
	}
	else {
		gg.drawLine( px - 10, py + guideheight + 10,
				px + guidewidth + 10, py + guideheight + 10  );	
		MaestroG.drawArrow( px + guidewidth + 5, py + guideheight + 10,
							8, gg);			// 8 は左向き arrow
		MaestroG.drawArrow( px - 5, py + guideheight + 10,
							7, gg);			// 7 は右向き arrow
		gg.drawString("b", px + guidewidth /2  - 3, py + guideheight + 20 + 7);	
	}


	ggg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,	// 描画品質の設定のKey
						RenderingHints.VALUE_ANTIALIAS_ON);	// アンチェリアスon


	//guide 内の媒質の物性値の表示
	gg.setColor( Color.black );

	// 	導波管断面の横幅 a (m) の表示
	int o = 130;
	// Fixed pixel positions, independent of the canvas size; a is shown to 5 decimals.
	gg.drawString( 	"    a = " + MaestroA.rounder(a, 5) + " [ m ]" ,
					o, 58);

	// 	導波管断面の縦幅 b (m) の表示
	gg.drawString( 	"    b = " + MaestroA.rounder(a/a_to_b_ratio, 5) + " [ m ]" ,
					o, 75);

	// 周波数の表示
	int p1, p2;
	p1 = 180;
	p2 = 15;

	// Picks the largest unit the value reaches. Example: 10e9 Hz lands in the GHz branch and is
	// shown as 10.0 GHz.
	if (frequency < 1e3){
		// 周波数の表示
		double temp = frequency;
		MaestroG.subscripterSer5( "", "f",  "",
								" =  " + MaestroA.rounder(temp, 3) + " Hz",
								gg,
								12, p1, p2);	// p1, p2 は座標, 12 は 字のsize		
	}
	else if (frequency < 1e6 && frequency >= 1e3) {
			double temp = frequency / 1e3;
			// 周波数の表示
			MaestroG.subscripterSer5( "", "f",  "",
									" =  " + MaestroA.rounder(temp, 3) + " kHz",
									gg,
									12, p1, p2);	// p1, p2 は座標, 12 は 字のsize		
	}
	else if (frequency < 1e9 && frequency >= 1e6) {
			double temp = frequency / 1e6;
			// 周波数の表示
			MaestroG.subscripterSer5( "", "f",  "",
									" =  " + MaestroA.rounder(temp, 3) + " MHz",
									gg,
									12, p1, p2);	// p1, p2 は座標, 12 は 字のsize		
	}
	else if (frequency < 1e12 && frequency >= 1e9) {
			double temp = frequency / 1e9;
			// 周波数の表示
			MaestroG.subscripterSer5( "", "f",  "",
									" =  " + MaestroA.rounder(temp, 3) + " GHz",
									gg,
									12, p1, p2);	// p1, p2 は座標, 12 は 字のsize		
	}
	else if (frequency < 1e15 && frequency >= 1e12) {
			double temp = frequency / 1e12;
			// 周波数の表示
			MaestroG.subscripterSer5( "", "f",  "",
									" =  " + MaestroA.rounder(temp, 3) + " THz",
									gg,
									12, p1, p2);	// p1, p2 は座標, 12 は 字のsize		
	}
	else {
		// At 1e15 Hz and above, the value stays in THz, e.g. 2e15 shows as 2000.0 THz.
		double temp = frequency / 1e12;
		// 周波数の表示
		MaestroG.subscripterSer5( "", "f",  "",
								" =  " + MaestroA.rounder(temp, 3) + " THz",
								gg,
								12, p1, p2);	// p1, p2 は座標, 12 は 字のsize		
	}


	// 比誘電率の表示
	gg.setFont( symbolfont2);
	MaestroG.subscripterSer2( "ε", "r",
						" = " + MaestroA.rounder( epsilon_r, 4),
						gg,
						12, 5, 45);	// p1, p2 は座標, 12 は 字のsize		

	// 比透磁率の表示
	MaestroG.subscripterSer2( "μ", "r",
						" = " + MaestroA.rounder( mu_r, 4),
						gg,
						12, 3, 60);	// p1, p2 は座標, 12 は 字のsize		

	gg.setFont( textfont );

	// v = c / sqrt(ε_r·μ_r); for example, ε_r = 4 and μ_r = 1 give 1.5e8 m/s.
	phase_velocity = 1.0 / ( Math.sqrt( epsilon0 * mu0 * epsilon_r * mu_r) );
	phase_velocity0 = 1.0 / ( Math.sqrt( epsilon0 * mu0 ) );

	// 波数 k の表示
	if (frequency < 1e3){
			// |k| = 2πf/v, with rounding digits and units chosen by frequency band. At 10 GHz in
			// vacuum this gives 2π·1e10/3e8 ≈ 209.44 m⁻¹. A frequency of zero falls into this
			// first branch and shows 0.
			MaestroG.superscripterk( "| k |", " = " + 
								MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity, 9)
									+ " [ m",	"-1", " ]",
									gg, 12, 5, 15);	
	}
	else if (frequency < 1e6 && frequency >= 1e3) {
			MaestroG.superscripterk( "| k |", " = " + 
								MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity, 6)
									+ " [ m",	"-1", " ]",
									gg, 12, 5, 15);	
	}
	else if (frequency < 1e9 && frequency >= 1e6) {
			MaestroG.superscripterk( "| k |", " = " + 
									MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity, 5)
									+ " [ m",	"-1", " ]",
									gg, 12, 5, 15);	
	}
	else if (frequency < 30e9 && frequency >= 1e9) {
			MaestroG.superscripterk( "| k |", " = " + 
									MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity, 4)
									+ " [ m",	"-1", " ]",
									gg, 12, 5, 15);	
	}
	else if (frequency < 3e12 && frequency >= 30e9) {
			// Scaled to mm⁻¹: 100 GHz gives 2094.4 m⁻¹, which is shown as 2.0944 mm⁻¹.
			MaestroG.superscripterk( "| k |", " = " + 
									MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity / 1e3, 4)
									+ " [ mm",	"-1", " ]",
									gg, 12, 5, 15);	
	}
	else if (frequency < 3e15 && frequency >= 3e12) {
			MaestroG.superscripterk( "| k |", " = " + 
									MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity / 1e6, 4)
									+ " [ μm",	"-1", " ]",
									gg, 12, 5, 15);	
	}
	else if (frequency >= 3e15) {
			MaestroG.superscripterk( "| k |", " = " +
									MaestroA.rounder(2.0 * Math.PI * frequency / phase_velocity / 1e9, 4)
									+ " [ nm",	"-1", " ]",
									gg, 12, 5, 15);
	}
	// この先 frequency == 0.0 のときの為に if文
	gg.setFont( textfont );

	
	// 空気中の波長を示す、あるいは波長を示す
	if (frequency == 0.0)
	{
		// 波長 λ の表示
		MaestroG.subscripter( "    ", "",  " =      [ m ]", gg,
						12, 5, 30);	
		// The zero case is tested before any branch that divides by frequency, and it draws an
		// infinity sign in place of a number.
		gg.setFont( symbolfont2);
		gg.drawString("  ∞", 35, 30);	
		gg.setFont( labfont  );
	}
	else if (frequency < 1e3){
		// 波長 λ の表示
		temp = phase_velocity / frequency;
		// The result is shown in units of 1000 km: 100 Hz in vacuum gives 3e6 m, shown as 3.0.
		temp = temp / 1e6;
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( temp ,3) + " [ 1,000 km ]", gg,
							12, 5, 30);	
	}
	else if (frequency < 1e6 && frequency >= 1e3) {
		// 波長 λ の表示
		temp = phase_velocity / frequency;
		// 1 kHz in vacuum gives λ = 3e5 m, shown as 300.0 km.
		temp = temp / 1e3;
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( temp ,4) + " [ km ]", gg,
							12, 5, 30);	
	}
	else if (frequency < 1e9 && frequency >= 1e6) {
		// 波長 λ の表示
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( (phase_velocity / frequency), 3) + " [ m ]", gg,
							12, 5, 30);	
	}
	else if (frequency < 30e9 && frequency >= 1e9) {
		// 波長 λ の表示
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( (phase_velocity / frequency), 6) + " [ m ]", gg,
							12, 5, 30);	
	}
	else if (frequency < 3e12 && frequency >= 30e9) {
		// 100 GHz in vacuum gives 0.003 m, shown as 3.0 mm.
		temp = phase_velocity / frequency * 1000;		// mm の値
		// 波長 λ の表示
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( temp, 4) + " [ mm ]", gg,
							12, 5, 30);	
	}
	else if (frequency < 3e15 && frequency >= 3e12) {
		temp = phase_velocity / frequency * 1e6;		// micro-m の値
		// 波長 λ の表示
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( temp, 4) + " [ μ m ]", gg,
							12, 5, 30);	
	}
	else if (frequency >= 3e15) {
		temp = phase_velocity / frequency * 1e9;		// nm の値
		// 波長 λ の表示
		MaestroG.subscripter( "    ", "",  " = " +
							MaestroA.rounder( temp, 4) + " [ nm ]", gg,
							12, 5, 30);	
	}
	// The wavelength lines leave blank space at the start for this symbol: λ with subscript 0 when
	// the medium is a vacuum (both relative values exactly 1.0), otherwise a plain λ.
	if (epsilon_r == 1.0 && mu_r == 1.0) {
		// 空気中の波長 λ0 の表示
		MaestroG.subscripterSer( "λ", "0", "",
							gg, 12,	6, 30);	// p1, p2 は座標, 12 は 字のsize
	}
	else {
		gg.setFont( symbolfont2);
		gg.drawString("λ", 10, 30);	
		gg.setFont( textfont  );		
	}

}	// drawGuide



// 値の設定メソッド
public synchronized void setRatio(double value) {
	// Only this setter repaints.
	a_to_b_ratio = value;

	repaint();
}

public synchronized void setFrequency(double value) {
	// Like setWidth, setEpsilon and setMu, this does not repaint; the new value appears at the
	// next paint.
	frequency = value;
}

public synchronized void setWidth(double value) {
	a = value;
}

public synchronized void setEpsilon(double value) {
	epsilon_r = value;
}

public synchronized void setMu(double value) {
	mu_r = value;
}





private void drawLabels(Graphics gg) {

}

private void drawBackLabels(Graphics gg)
{


}

private void drawMedium(Graphics gg)
{
}   // drawMedium


private void drawWaves(Graphics gg)
{

}


public void paint(Graphics gg) { 

  // The buffer is made on the first paint, and again whenever the canvas size changes. Other paints
  // reuse the same buf, so rendering hints set on it carry over from one paint to the next.
  if (im == null || im.getWidth(this) != getSize().width || im.getHeight(this) != getSize().height) {
    im = createImage( getSize().width, getSize().height); 	// デバイスに依存したイメージの生成
    buf = im.getGraphics(); 											// im のグラフィックスコンテキストを返す
    drawCanvas(buf);
  }
  else drawCanvas(buf);

  // The finished buffer is copied in a single call, so the screen only ever receives the complete
  // frame.
  gg.drawImage(im, 0, 0, null);		// 画像を im の (0,0) にに表示
}       // paint

// update メソッド
public void update(Graphics gg) { 	// 画面全体を clear せずに paint で描画する
  // Skips the default clear of the on‑screen area; paint covers the whole area with the buffer
  // anyway.
  paint(gg);
}


// interface 宣言したので、配下のメソッドが必要
public void mouseClicked(MouseEvent e) {}

public void mouseEntered(MouseEvent e) { 	// マウスが属性するwindow範囲に入ったら
	
		// The repaint redraws the canvas so the change to IsFocusOn takes effect.
		IsFocusOn = true;
		repaint();
}

public void mouseExited(MouseEvent e) { 	// マウスが属性するwindow範囲から出たら
	
		IsFocusOn = false;
		repaint();

}

public void mousePressed(MouseEvent e) {

}

public void mouseReleased(MouseEvent e) {

}


}	// class RectWaveGuideCanvas
