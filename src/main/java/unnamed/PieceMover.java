package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class PieceMover
{

	private MelnoVio.GameCanvas game;
	/**
	 * This speed is recomputed on every movePiece call from the fast-drop flag.
	 */
	private int fallSpeed; // Pixels moved per frame: 4 during fast drop, otherwise 2

	/**
	 * Counts from 0 up to 200 while blocked, then returns to 0.
	 */
	private int frameCounter = 0; // Frames counted while movement is blocked

	/**
	 * Only set during fast drop, when the cells ahead hold 4, 10, 11 or 12. It stays set for 200
	 * frames unless reset() is called.
	 */
	boolean blocked = false; // Set when the piece hits a frozen or shifting tile during fast drop

	public PieceMover(MelnoVio.GameCanvas game)
	{
		super();
		this.game = game;
	}

	/**
	 * Clears any block in progress, so the next movePiece call moves the piece again at once.
	 */
	public final void reset()
	{
		frameCounter = 0;
		blocked = false;
	}

	// Handles movement of the piece left, right, up, and down
	public final void movePiece(int currentRow, int currentColumn)
	{

		// If player pressed down key, make the movement of piece fast
		if (game.engine.fastDrop)
			this.fallSpeed = 4;
		else if (!game.engine.fastDrop)
			this.fallSpeed = 2;
		// While blocked, no direction is processed and the piece keeps its offset; only the frame
		// counter below advances.
		if (blocked == false)
		{
			// If dir is right
			if (game.engine.movingRight)
			{
				// Moving right probes the two cells in column currentColumn + 2, just past the
				// piece's right column. If both are 0, the plain move branch further down is used.
				if (game.engine.board[currentRow][currentColumn + 2] != 0
						|| game.engine.board[currentRow + 1][currentColumn + 2] != 0) // When right side of
																						// piece collides
																						// with something
																						// other than
																						// nothing
				{
					// A 2 or 3 on either probed cell only counts as passable when neither cell
					// holds 4, 5 or 6. Mixed neighbours fall through to the frozen or turning
					// branches below.
					if ((game.engine.board[currentRow][currentColumn + 2] == 2
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 2)
							&& game.engine.board[currentRow][currentColumn + 2] != 5
							&& game.engine.board[currentRow + 1][currentColumn + 2] != 5
							&& game.engine.board[currentRow][currentColumn + 2] != 6
							&& game.engine.board[currentRow + 1][currentColumn + 2] != 6
							&& game.engine.board[currentRow][currentColumn + 2] != 4
							&& game.engine.board[currentRow + 1][currentColumn + 2] != 4) // Right side of
																							// piece model is
																							// colliding with
																							// horizontal
																							// piece model
					{
						// The piece slides pixel by pixel until it has moved half a sprite width,
						// and only then is the board updated. For example, with a 32-pixel sprite
						// the threshold is 16: that is 8 frames at speed 2, or 4 frames at speed
						// 4.
						if (game.engine.offsetX >= game.engine.sprite.getWidth() / 2) // If piece has
						// reached right
						// edge of tile
						{
							game.engine.movingLeft = false; // Stop movement after 1 tile
							game.engine.movingUp = false;
							game.engine.movingDown = false;
							game.engine.offsetX = 0;

							// Update the board matrix with changed piece model coordinates
							game.engine.board[currentRow][currentColumn + 2] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn + 2] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow][currentColumn + 1] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow + 1][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn];
							// The vacated column is refilled with 2 rather than 0, so the piece
							// passes over the horizontal cells and restores them behind itself
							// instead of erasing them.
							game.engine.board[currentRow][currentColumn] = 2; // Set old location of
																				// rectangle to be equal
																				// to 2 (horizontal)
							game.engine.board[currentRow + 1][currentColumn] = 2;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetX += fallSpeed;
						}
					} else if ((game.engine.board[currentRow][currentColumn + 2] == 3
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 3)
							&& game.engine.board[currentRow][currentColumn + 2] != 5
							&& game.engine.board[currentRow + 1][currentColumn + 2] != 5
							&& game.engine.board[currentRow][currentColumn + 2] != 6
							&& game.engine.board[currentRow + 1][currentColumn + 2] != 6
							&& game.engine.board[currentRow][currentColumn + 2] != 4
							&& game.engine.board[currentRow + 1][currentColumn + 2] != 4) // Right side of
																							// piece model is
																							// colliding with
																							// vertical piece
																							// model
					{
						if (game.engine.offsetX >= game.engine.sprite.getWidth() / 2) // Piece has reached
																						// edge of tile
						{
							game.engine.movingLeft = false; // Stop movement after 1 tile
							game.engine.movingUp = false;
							game.engine.movingDown = false;
							game.engine.offsetX = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow][currentColumn + 2] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn + 2] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow][currentColumn + 1] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow + 1][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn];
							// Same as the horizontal case, but the trailing column is restored as
							// 3.
							game.engine.board[currentRow][currentColumn] = 3; // Set old location
																				// of rectangle to
																				// be equal to 3
																				// (vertical)
							game.engine.board[currentRow + 1][currentColumn] = 3;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetX += fallSpeed;
						}
					} else if (game.engine.board[currentRow][currentColumn + 2] == 4
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 4
							|| game.engine.board[currentRow][currentColumn + 2] == 10
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 10
							|| game.engine.board[currentRow][currentColumn + 2] == 11
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 11
							|| game.engine.board[currentRow][currentColumn + 2] == 12
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 12) // Right side of
																							// piece hitting
																							// frozen or
																							// shifting tile
					{
						// Without fast drop, this branch changes nothing. The piece stays against
						// the tile with its offset unchanged and tries again next frame.
						if (game.engine.fastDrop)
							blocked = true;
					} else if (game.engine.board[currentRow][currentColumn + 2] == 5
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 5) // Change direction
																							// when hitting
																							// part of a
																							// sticky piece
					{
						// A 5 ahead turns the piece so that it heads down. Because down is checked
						// after left, the left flag set here is ignored while down is also true,
						// until left is tested first.
						game.engine.movingLeft = true; // Change clockwise direction
						game.engine.movingUp = false; // Change clockwise direction
						game.engine.movingRight = false;
						game.engine.movingDown = true;
						game.engine.offsetX = 0;
						// The sprite transform is reset so the image matches the new heading. The
						// offset is cleared because the turn happens at a tile boundary, not
						// partway through.
						game.engine.sprite.setTransform(Sprite.TRANS_NONE);
					} else if (game.engine.board[currentRow][currentColumn + 2] == 6
							|| game.engine.board[currentRow + 1][currentColumn + 2] == 6)
					{
						// A 6 ahead turns the piece straight down, with a mirrored and rotated
						// sprite.
						game.engine.movingLeft = false;
						game.engine.movingUp = false;
						game.engine.movingRight = false;
						game.engine.movingDown = true;
						game.engine.offsetX = 0;
						game.engine.sprite.setTransform(Sprite.TRANS_MIRROR_ROT90);
					}
				} else
				// If sides not colliding with anything other than nothing
				{
					// Free path: after half a sprite width, the piece shifts one column right and
					// the vacated column becomes 0.
					if (game.engine.offsetX >= game.engine.sprite.getWidth() / 2) // Piece has reached edge
																					// of tile
					{
						game.engine.movingLeft = false; // Stop movement after 1 tile
						game.engine.movingUp = false;
						game.engine.movingDown = false;
						game.engine.offsetX = 0;

						// Update the board matrix with changed piece ID coordinates
						game.engine.board[currentRow][currentColumn + 2] = game.engine.board[currentRow][currentColumn + 1];
						game.engine.board[currentRow + 1][currentColumn + 2] = game.engine.board[currentRow + 1][currentColumn + 1];
						game.engine.board[currentRow][currentColumn + 1] = game.engine.board[currentRow][currentColumn];
						game.engine.board[currentRow + 1][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn];
						// The trailing column is cleared to 0 only in this branch. The 2 and 3
						// branches restore the tile that the piece passed over instead.
						game.engine.board[currentRow][currentColumn] = 0; // Set old location of rectangle
																			// to be equal to 0 (empty)
						game.engine.board[currentRow + 1][currentColumn] = 0;
					} else
					// If piece hasn't yet hit an edge yet
					{
						game.engine.offsetX += fallSpeed;
					}
				}
			}

			// If dir is left
			else if (game.engine.movingLeft)
			{
				// Moving left probes column currentColumn - 1, so currentColumn must be at least
				// 1.
				if (game.engine.board[currentRow][currentColumn - 1] != 0
						|| game.engine.board[currentRow + 1][currentColumn - 1] != 0) // When left side of
																						// piece collides
																						// with something
																						// other than
																						// nothing
				{
					if ((game.engine.board[currentRow][currentColumn - 1] == 2
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 2)
							&& game.engine.board[currentRow][currentColumn - 1] != 5
							&& game.engine.board[currentRow + 1][currentColumn - 1] != 5
							&& game.engine.board[currentRow][currentColumn - 1] != 6
							&& game.engine.board[currentRow + 1][currentColumn - 1] != 6
							&& game.engine.board[currentRow][currentColumn - 1] != 4
							&& game.engine.board[currentRow + 1][currentColumn - 1] != 4) // Left side of
																							// piece model is
																							// colliding with
																							// horizontal piece
																							// model
					{
						// The left offset runs negative. The board shifts once offsetX reaches
						// minus half the sprite width.
						if (game.engine.offsetX <= -game.engine.sprite.getWidth() / 2) // If piece has
						// reached edge of
						// tile
						{
							game.engine.movingRight = false; // Stop movement after 1 tile
							game.engine.movingUp = false;
							game.engine.movingDown = false;
							game.engine.offsetX = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow][currentColumn - 1] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow + 1][currentColumn - 1] = game.engine.board[currentRow + 1][currentColumn];
							game.engine.board[currentRow][currentColumn] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn] = game.engine.board[currentRow + 1][currentColumn + 1];
							// The vacated cells are now the right column, currentColumn + 1, so
							// that is where the trail value is written.
							game.engine.board[currentRow + 1][currentColumn + 1] = 2; // Set old
																						// location of
																						// rectangle to
																						// be equal to 2
																						// (horizontal)
							game.engine.board[currentRow][currentColumn + 1] = 2;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetX -= fallSpeed;
						}
					} else if ((game.engine.board[currentRow][currentColumn - 1] == 3
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 3)
							&& game.engine.board[currentRow][currentColumn - 1] != 5
							&& game.engine.board[currentRow + 1][currentColumn - 1] != 5
							&& game.engine.board[currentRow][currentColumn - 1] != 6
							&& game.engine.board[currentRow + 1][currentColumn - 1] != 6
							&& game.engine.board[currentRow][currentColumn - 1] != 4
							&& game.engine.board[currentRow + 1][currentColumn - 1] != 4) // When left side
																							// of piece model
																							// is colliding
																							// with vertical
																							// piece model
					{
						if (game.engine.offsetX <= -game.engine.sprite.getWidth() / 2) // Piece has
																						// reached edge of
																						// tile
						{
							game.engine.movingRight = false; // Stop movement after 1 tile
							game.engine.movingUp = false;
							game.engine.movingDown = false;
							game.engine.offsetX = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow][currentColumn - 1] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow + 1][currentColumn - 1] = game.engine.board[currentRow + 1][currentColumn];
							game.engine.board[currentRow][currentColumn] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn + 1] = 3; // Set old
																						// location of
																						// rectangle to
																						// be equal to 3
																						// (vertical)
							game.engine.board[currentRow][currentColumn + 1] = 3;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetX -= fallSpeed;
						}
					} else if (game.engine.board[currentRow][currentColumn - 1] == 4
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 4
							|| game.engine.board[currentRow][currentColumn - 1] == 10
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 10
							|| game.engine.board[currentRow][currentColumn - 1] == 11
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 11
							|| game.engine.board[currentRow][currentColumn - 1] == 12
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 12) // Left side of
																							// piece hitting
																							// frozen or
																							// shifting tile
					{
						// As with moving right, hitting a frozen or shifting tile only blocks the
						// piece during fast drop.
						if (game.engine.fastDrop) // Only when fastDrop is on
							blocked = true;
					} else if (game.engine.board[currentRow][currentColumn - 1] == 5
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 5) // Change direction
																							// when hitting
																							// part of a
																							// sticky piece
					{
						// A 5 ahead reverses the piece so that it moves right, using a mirrored
						// sprite.
						game.engine.sprite.setTransform(Sprite.TRANS_MIRROR);
						game.engine.movingRight = true; // Change clockwise direction
						game.engine.movingUp = false;
						game.engine.movingDown = false;
						game.engine.movingLeft = false;
						game.engine.offsetX = 0;
					} else if (game.engine.board[currentRow][currentColumn - 1] == 6
							|| game.engine.board[currentRow + 1][currentColumn - 1] == 6)
					{
						// A 6 ahead sends the piece upward.
						game.engine.sprite.setTransform(Sprite.TRANS_MIRROR_ROT270);
						game.engine.movingUp = true; // Change clockwise direction
						game.engine.movingRight = false;
						game.engine.movingDown = false;
						game.engine.movingLeft = false;
						game.engine.offsetX = 0;
					}
				} else
				// If sides not colliding with anything
				{
					if (game.engine.offsetX <= -game.engine.sprite.getWidth() / 2) // Piece has reached edge
																					// of tile
					{
						game.engine.movingRight = false; // Stop movement after 1 tile
						game.engine.movingUp = false;
						game.engine.movingDown = false;
						game.engine.offsetX = 0;

						// Update the board matrix with changed piece ID coordinates
						game.engine.board[currentRow][currentColumn - 1] = game.engine.board[currentRow][currentColumn];
						game.engine.board[currentRow + 1][currentColumn - 1] = game.engine.board[currentRow + 1][currentColumn];
						game.engine.board[currentRow][currentColumn] = game.engine.board[currentRow][currentColumn + 1];
						game.engine.board[currentRow + 1][currentColumn] = game.engine.board[currentRow + 1][currentColumn + 1];
						game.engine.board[currentRow + 1][currentColumn + 1] = 0; // Set old location of
																					// rectangle to be
																					// equal to 0 (empty)
						game.engine.board[currentRow][currentColumn + 1] = 0;
					} else
					// If piece hasn't yet hit an edge yet
					{
						game.engine.offsetX -= fallSpeed;
					}
				}
			}

			// If dir is up
			else if (game.engine.movingUp)
			{
				// Moving up probes row currentRow - 1, so currentRow must be at least 1. The
				// threshold uses the sprite width here too, which assumes the tiles are square.
				if (game.engine.board[currentRow - 1][currentColumn] != 0
						|| game.engine.board[currentRow - 1][currentColumn + 1] != 0 ) // When up side of piece collides with something other than nothing
				{
					if ((game.engine.board[currentRow - 1][currentColumn] == 2
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 2)
							&& game.engine.board[currentRow - 1][currentColumn] != 5
							&& game.engine.board[currentRow - 1][currentColumn + 1] != 5
							&& game.engine.board[currentRow - 1][currentColumn] != 6
							&& game.engine.board[currentRow - 1][currentColumn + 1] != 6
							&& game.engine.board[currentRow - 1][currentColumn] != 4
							&& game.engine.board[currentRow - 1][currentColumn + 1] != 4) // Up side of piece
																							// model is colliding
																							// with horizontal
																							// piece model
					{
						// Up movement uses a negative offsetY. At minus half the sprite width,
						// rows shift one up.
						if (game.engine.offsetY <= -game.engine.sprite.getWidth() / 2) // If piece has
						// reached edge of
						// tile
						{
							game.engine.movingRight = false; // Stop movement after 1 tile
							game.engine.movingLeft = false;
							game.engine.movingDown = false;
							game.engine.offsetY = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow - 1][currentColumn] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow - 1][currentColumn + 1] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow][currentColumn] = game.engine.board[currentRow + 1][currentColumn];
							game.engine.board[currentRow][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn] = 2; // Set old location
																					// of rectangle to be
																					// equal to 2
																					// (horizontal)
							game.engine.board[currentRow + 1][currentColumn + 1] = 2;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetY -= fallSpeed;
						}
					} else if ((game.engine.board[currentRow - 1][currentColumn] == 3
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 3)
							&& game.engine.board[currentRow - 1][currentColumn] != 5
							&& game.engine.board[currentRow - 1][currentColumn + 1] != 5
							&& game.engine.board[currentRow - 1][currentColumn] != 6
							&& game.engine.board[currentRow - 1][currentColumn + 1] != 6
							&& game.engine.board[currentRow - 1][currentColumn] != 4
							&& game.engine.board[currentRow - 1][currentColumn + 1] != 4) // When up side
																							// of piece model
																							// is colliding
																							// with vertical
																							// piece model
					{
						if (game.engine.offsetY <= -game.engine.sprite.getWidth() / 2) // Piece has
																						// reached edge of
																						// tile
						{
							game.engine.movingRight = false; // Stop movement after 1 tile
							game.engine.movingLeft = false;
							game.engine.movingDown = false;
							game.engine.offsetY = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow - 1][currentColumn] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow - 1][currentColumn + 1] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow][currentColumn] = game.engine.board[currentRow + 1][currentColumn];
							game.engine.board[currentRow][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn] = 3; // Set old location
																					// of rectangle to be
																					// equal to 3
																					// (vertical)
							game.engine.board[currentRow + 1][currentColumn + 1] = 3;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetY -= fallSpeed;
						}
					} else if (game.engine.board[currentRow - 1][currentColumn] == 4
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 4
							|| game.engine.board[currentRow - 1][currentColumn] == 10
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 10
							|| game.engine.board[currentRow - 1][currentColumn] == 11
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 11
							|| game.engine.board[currentRow - 1][currentColumn] == 12
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 12) // Up side of
																							// piece hitting
																							// frozen or
																							// shifting tile
					{
						if (game.engine.fastDrop) // Only when fastDrop is on
							blocked = true;
					} else if (game.engine.board[currentRow - 1][currentColumn] == 5
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 5) // Change direction
																							// so the piece
																							// moves to the
																							// right
					{
						game.engine.sprite.setTransform(Sprite.TRANS_MIRROR);
						game.engine.movingLeft = false;
						game.engine.movingUp = false;
						game.engine.movingRight = true; // Change clockwise direction
						game.engine.movingDown = false; // Change clockwise direction
						game.engine.offsetY = 0;
					} else if (game.engine.board[currentRow - 1][currentColumn] == 6
							|| game.engine.board[currentRow - 1][currentColumn + 1] == 6)
					{
						game.engine.sprite.setTransform(Sprite.TRANS_MIRROR_ROT90);
						game.engine.movingLeft = false;
						game.engine.movingUp = false;
						game.engine.movingRight = false;
						game.engine.movingDown = true;
						game.engine.offsetY = 0;
					}
				} else
				// If sides not colliding with anything
				{
					if (game.engine.offsetY <= -game.engine.sprite.getWidth() / 2) // Piece has reached edge
																					// of tile
					{
						game.engine.movingLeft = false; // Stop movement after 1 tile
						game.engine.movingRight = false;
						game.engine.movingDown = false;
						game.engine.offsetY = 0;

						// Update the board matrix with changed piece ID coordinates
						game.engine.board[currentRow - 1][currentColumn] = game.engine.board[currentRow][currentColumn];
						game.engine.board[currentRow - 1][currentColumn + 1] = game.engine.board[currentRow][currentColumn + 1];
						game.engine.board[currentRow][currentColumn] = game.engine.board[currentRow + 1][currentColumn];
						game.engine.board[currentRow][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn + 1];
						game.engine.board[currentRow + 1][currentColumn] = 0; // Set old location of
																				// rectangle to be
																				// equal to 0 (empty)
						game.engine.board[currentRow + 1][currentColumn + 1] = 0;
					} else
					// If piece hasn't yet hit an edge yet
					{
						game.engine.offsetY -= fallSpeed;
					}
				}
			}

			// If dir is down
			else if (game.engine.movingDown)
			{
				// Moving down probes row currentRow + 2, just below the piece's bottom row.
				if (game.engine.board[currentRow + 2][currentColumn] != 0
						|| game.engine.board[currentRow + 2][currentColumn + 1] != 0) // When down side of
																						// piece collides
																						// with something
																						// other than
																						// nothing
				{
					if ((game.engine.board[currentRow + 2][currentColumn] == 2
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 2)
							&& game.engine.board[currentRow + 2][currentColumn] != 5
							&& game.engine.board[currentRow + 2][currentColumn + 1] != 5
							&& game.engine.board[currentRow + 2][currentColumn] != 6
							&& game.engine.board[currentRow + 2][currentColumn + 1] != 6
							&& game.engine.board[currentRow + 2][currentColumn] != 4
							&& game.engine.board[currentRow + 2][currentColumn + 1] != 4) // Down side of
																							// piece model is
																							// colliding with
																							// horizontal piece
																							// model
					{
						// Down movement uses a positive offsetY. The rows shift once it reaches
						// half the sprite width.
						if (game.engine.offsetY >= game.engine.sprite.getWidth() / 2) // If piece has
						// reached edge of tile
						{
							game.engine.movingRight = false; // Stop movement after 1 tile
							game.engine.movingLeft = false;
							game.engine.movingUp = false;
							game.engine.offsetY = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow + 2][currentColumn] = game.engine.board[currentRow + 1][currentColumn];
							game.engine.board[currentRow + 2][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow + 1][currentColumn + 1] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow][currentColumn] = 2; // Set old location of
																				// rectangle to be
																				// equal to 2 (horizontal)
							game.engine.board[currentRow][currentColumn + 1] = 2;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetY += fallSpeed;
						}
					} else if ((game.engine.board[currentRow + 2][currentColumn] == 3
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 3)
							&& game.engine.board[currentRow + 2][currentColumn] != 5
							&& game.engine.board[currentRow + 2][currentColumn + 1] != 5
							&& game.engine.board[currentRow + 2][currentColumn] != 6
							&& game.engine.board[currentRow + 2][currentColumn + 1] != 6
							&& game.engine.board[currentRow + 2][currentColumn] != 4
							&& game.engine.board[currentRow + 2][currentColumn + 1] != 4) // When down side
																							// of piece model
																							// is colliding
																							// with vertical
																							// piece model
					{
						if (game.engine.offsetY >= game.engine.sprite.getWidth() / 2) // Piece has
																						// reached edge of
																						// tile
						{
							game.engine.movingRight = false; // Stop movement after 1 tile
							game.engine.movingLeft = false;
							game.engine.movingUp = false;
							game.engine.offsetY = 0;

							// Update the board matrix with changed piece ID coordinates
							game.engine.board[currentRow + 2][currentColumn] = game.engine.board[currentRow + 1][currentColumn];
							game.engine.board[currentRow + 2][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn + 1];
							game.engine.board[currentRow + 1][currentColumn] = game.engine.board[currentRow][currentColumn];
							game.engine.board[currentRow + 1][currentColumn + 1] = game.engine.board[currentRow][currentColumn + 1];
							game.engine.board[currentRow][currentColumn] = 3; // Set old location of
																				// rectangle to be equal
																				// to 3 (vertical)
							game.engine.board[currentRow][currentColumn + 1] = 3;
						} else
						// If piece hasn't yet hit an edge yet
						{
							game.engine.offsetY += fallSpeed;
						}
					} else if (game.engine.board[currentRow + 2][currentColumn] == 4
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 4
							|| game.engine.board[currentRow + 2][currentColumn] == 10
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 10
							|| game.engine.board[currentRow + 2][currentColumn] == 11
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 11
							|| game.engine.board[currentRow + 2][currentColumn] == 12
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 12) // Down side of
																							// piece hitting
																							// frozen tile
					{
						// Like the other directions, a frozen or shifting tile below the piece
						// only blocks it during fast drop. Otherwise the piece waits against the
						// tile.
						if (game.engine.fastDrop) // Only when fastDrop is on
							blocked = true;
					} else if (game.engine.board[currentRow + 2][currentColumn] == 5
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 5)
					{
						// A 5 below the piece turns it left, with the sprite transform reset.
						game.engine.sprite.setTransform(Sprite.TRANS_NONE);
						game.engine.movingLeft = true; // Change clockwise direction
						game.engine.movingDown = false; // Change clockwise direction
						game.engine.movingRight = false;
						game.engine.movingUp = false;
						game.engine.offsetY = 0;
					} else if (game.engine.board[currentRow + 2][currentColumn] == 6
							|| game.engine.board[currentRow + 2][currentColumn + 1] == 6)
					{
						// A 6 below the piece turns it upward.
						game.engine.sprite.setTransform(Sprite.TRANS_MIRROR_ROT270);
						game.engine.movingLeft = false;
						game.engine.movingDown = false;
						game.engine.movingRight = false;
						game.engine.movingUp = true;
						game.engine.offsetY = 0;
					}
				} else
				// If sides not colliding with anything
				{
					if (game.engine.offsetY >= game.engine.sprite.getWidth() / 2) // Piece has reached edge
																					// of tile
					{
						game.engine.movingRight = false; // Stop movement after 1 tile
						game.engine.movingLeft = false;
						game.engine.movingUp = false;
						game.engine.offsetY = 0;

						// Update the board matrix with changed piece ID coordinates
						game.engine.board[currentRow + 2][currentColumn] = game.engine.board[currentRow + 1][currentColumn];
						game.engine.board[currentRow + 2][currentColumn + 1] = game.engine.board[currentRow + 1][currentColumn + 1];
						game.engine.board[currentRow + 1][currentColumn] = game.engine.board[currentRow][currentColumn];
						game.engine.board[currentRow + 1][currentColumn + 1] = game.engine.board[currentRow][currentColumn + 1];
						game.engine.board[currentRow][currentColumn] = 0; // Set old location of rectangle
																			// to be equal to 0 (empty)
						game.engine.board[currentRow][currentColumn + 1] = 0;
					} else
					// If piece hasn't yet hit an edge yet
					{
						game.engine.offsetY += fallSpeed;
					}
				}
			}
		}
		// Once set, blocked lasts exactly 200 calls of this method, and then movement resumes from
		// the same offset. Calling reset() ends the block early.
		if (blocked)
		{
			frameCounter++;
			// Movement stays blocked for 200 frames
			if (frameCounter == 200)
			{
				blocked = false;
				frameCounter = 0;
			}
		}
	}

}
